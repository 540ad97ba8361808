package fr.fenteren.Aquarium.Simulation;

import java.awt.Color;
import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;

/**
 * Classe definissant un ver. <br>
 * Les vers sont caracteriser par un genotype et un corps divise en plusieurs
 * partie dont une tete. Le compotement des vers est effectuer durant un
 * pas de simulation.
 */
public class Ver implements Serializable, Cloneable {
  /** direction d'un ver quand il regarde vers le bas */
  public final static char BAS = 'B';

  /** direction d'un ver quand il regarde en droite */
  public final static char DROITE = 'D';

  /** direction d'un ver quand il regarde en gauche */
  public final static char GAUCHE = 'G';

  /** direction d'un ver quand il regarde de face */
  public final static char FACE = 'F';

  /** declare la vision diagonal ou pas */
  public static boolean DIAGONALE = false;

  /** declare la quantite de vie d'un ver a sa creation */
  public static final int VIE_PAR_DEFAUT = 150;

  /**
   * Counts how many times incGeneration was called for this worm, and is copied by clone.
   */
  protected int nbGeneration = 0;
  protected Genotype genotype = null;
  protected char direction;
  /**
   * Shared by all vision methods of this worm and reset at the start of each one.
   */
  protected TableCompteur tableCompteur = null;
  /**
   * Body cells as Points. Index 0 is the head and the last element is the tail.
   */
  protected Vector position = null;
  /**
   * Starts at VIE_PAR_DEFAUT. Vision and moves subtract from it and food adds to it, with no
   * bounds.
   */
  protected float vie = 0.0f;

  /**
   * Deplace le ver suivant sa perception et le gene correspondant de son ADN.
   * <br>
   * Les mouvements du gene sont essayes dans l'ordre jusqu'a ce que le ver
   * puisse bouger. Met la piste a jour.
   * 
   * @param TabNour
   *            la table contenant les nourritures
   * @param piste
   *            la piste sur laquelle le ver se deplace
   * @param coutDeplacement
   *            cout du deplacement
   * @param coutVision
   *            cout de la vision
   */
  public void deplacer(TableNourriture TabNour, PisteGraphique piste, float coutDeplacement, float coutVision) {
    // Vision cost is charged before the gene lookup, so it is paid even when no gene matches or
    // the worm cannot move.
    String perception = vision(DIAGONALE, TabNour, piste.getPiste(), coutVision);
    String gene = genotype.getAdn().getValeurGene(perception);

    if (gene == null) {
      System.err.println(Erreur.getString("erreur_ver_deplacer"));
      return;
    }

    Point tete = getTete();

    // Moves in the gene are tried in order and are relative to the current facing. The first one
    // that succeeds ends the step. Unknown characters are skipped. If none succeeds, the worm
    // stays where it is.
    for (int i = 0; i < gene.length(); i++) {
      switch (gene.charAt(i)) {
      case DROITE:
        // A right turn goes clockwise: FACE to DROITE, DROITE to BAS, BAS to GAUCHE, GAUCHE to
        // FACE. FACE is y-1, BAS is y+1, DROITE is x+1 and GAUCHE is x-1.
        switch (direction) {
        case BAS:
          if (bouger(tete.x - 1, tete.y, TabNour, coutDeplacement, piste)) {
            direction = GAUCHE;
            return;
          }
          break;
        case DROITE:
          if (bouger(tete.x, tete.y + 1, TabNour, coutDeplacement, piste)) {
            direction = BAS;
            return;
          }
          break;
        case FACE:
          if (bouger(tete.x + 1, tete.y, TabNour, coutDeplacement, piste)) {
            direction = DROITE;
            return;
          }
          break;
        case GAUCHE:
          if (bouger(tete.x, tete.y - 1, TabNour, coutDeplacement, piste)) {
            direction = FACE;
            return;
          }
          break;
        }
        break;

      case FACE:
        switch (direction) {
        case BAS:
          if (bouger(tete.x, tete.y + 1, TabNour, coutDeplacement, piste)) {
            direction = BAS;
            return;
          }
          break;
        case DROITE:
          if (bouger(tete.x + 1, tete.y, TabNour, coutDeplacement, piste)) {
            direction = DROITE;
            return;
          }
          break;
        case FACE:
          if (bouger(tete.x, tete.y - 1, TabNour, coutDeplacement, piste)) {
            direction = FACE;
            return;
          }
          break;
        case GAUCHE:
          if (bouger(tete.x - 1, tete.y, TabNour, coutDeplacement, piste)) {
            direction = GAUCHE;
            return;
          }
          break;
        }
        break;

      case GAUCHE:
        // A left turn goes anticlockwise, the reverse of the DROITE case.
        switch (direction) {
        case BAS:
          if (bouger(tete.x + 1, tete.y, TabNour, coutDeplacement, piste)) {
            direction = DROITE;
            return;
          }
          break;
        case DROITE:
          if (bouger(tete.x, tete.y - 1, TabNour, coutDeplacement, piste)) {
            direction = FACE;
            return;
          }
          break;
        case FACE:
          if (bouger(tete.x - 1, tete.y, TabNour, coutDeplacement, piste)) {
            direction = GAUCHE;
            return;
          }
          break;
        case GAUCHE:
          if (bouger(tete.x, tete.y + 1, TabNour, coutDeplacement, piste)) {
            direction = BAS;
            return;
          }
          break;
        }
        break;

      default:
        break;
      }
    }
  }

  /**
   * Fixe la taille d'un ver.
   * 
   * @param taille
   *            taille du ver
   */
  public void setTaille(int taille) {
    // Changes only the size stored in the genotype. The body cells are left as they are.
    this.genotype.setTailleVer(taille);
  }

  /**
   * Fixe la taille du corps du ver
   * 
   * @param taille
   *            nombre de case du ver
   * @param piste
   *            piste sur la quelle se trouve le ver
   */
  public void setTaille(int taille, PisteGraphique piste) {
    int nbCasesAAjouter = 0;

    // The genotype size is updated even when there is no body to adjust.
    this.genotype.setTailleVer(taille);

    if (position != null)

      if (taille >= position.size()) {
        nbCasesAAjouter = taille - position.size();

        // Grows from the tail, trying x+1, then y+1, then y-1, then x-1, one cell per round until
        // the requested size is reached. Each added cell is marked as worm on the piste. A tail
        // with no traversable neighbour stops the growth, and the size is the one reached.
        while (nbCasesAAjouter != 0) {
          Point queue = getQueue();

          if (piste.caseEstTraversable(queue.x + 1, queue.y)) {
            position.addElement(new Point(queue.x + 1, queue.y));
            nbCasesAAjouter--;
          } else if (piste.caseEstTraversable(queue.x, queue.y + 1)) {
            position.addElement(new Point(queue.x, queue.y + 1));
            nbCasesAAjouter--;
          } else if (piste.caseEstTraversable(queue.x, queue.y - 1)) {
            position.addElement(new Point(queue.x, queue.y - 1));
            nbCasesAAjouter--;
          } else if (piste.caseEstTraversable(queue.x - 1, queue.y)) {
            position.addElement(new Point(queue.x - 1, queue.y));
            nbCasesAAjouter--;
          } else {
            this.genotype.setTailleVer(position.size());
            break;
          }
          piste.setCaseVer(getQueue(), genotype.getCouleur());

        }

      } else if (taille < position.size()) {
        int nbCasesARetirer = position.size() - taille;

        // Shrinks from the tail, emptying each removed cell on the piste before dropping it from
        // the body.
        while (nbCasesARetirer != 0) {
          piste.setCaseVide(getQueue());
          position.remove(getQueue());
          nbCasesARetirer--;
        }

      }
  }

  /**
   * Tue un ver. <br>
   * Utilise par le generateur lorsque ce dernier ne veut plus de ce ver. <br>
   * Met la piste a jour.
   * 
   * @param piste
   *            la piste sur laquelle se trouve le ver
   */
  public void tuerVer(PisteGraphique piste) {
    // The size is read once, before the loop, and every cell is emptied on the piste before the
    // Vector is cleared. Afterwards getTete and getQueue return null.
    final int taille = position.size();

    for (int i = 0; i < taille; i++) {
      piste.setCaseVide((Point) position.elementAt(i));
    }

    position.removeAllElements();
  }

  /**
   * Renvoi l'image d'un ver.
   * 
   * @return chaine de caractere representant un ver
   */
  public String toString() {
    StringBuffer s = new StringBuffer();

    s.append("\n[ ");
    s.append(Langage.getString("vie"));
    s.append("=");
    s.append(vie);
    s.append(", ");
    s.append(Langage.getString("generation"));
    s.append("=");
    s.append(nbGeneration);
    s.append(",\n");

    // The head is shown only when the body is not empty.
    if (getTete() != null) {
      s.append(Langage.getString("tete"));
      s.append("=(");
      s.append(getTete().x);
      s.append(", ");
      s.append(getTete().y);
      s.append("),\n");
    }

    s.append(Langage.getString("genotype"));
    s.append("=");
    s.append(genotype);

    s.append("\n]");

    return s.toString();
  }

  /**
   * Incrementer le nombre de generation d'un ver.
   */
  public final void incGeneration() {
    nbGeneration++;
  }

  /**
   * Creer un ver a une position aleatoire sur la piste.
   * 
   * @param piste
   *            la piste sur laquelle on creer le ver
   * @param cas
   *            le cas sur lequel est construit l'ADN du ver
   * @param taille
   *            la taille du ver
   */
  public Ver(PisteGraphique piste, String cas, int taille) {
    this(piste, null, cas, taille, false, null);
  }

  /**
   * Creer un ver suivant des parametres passes en parametres. <br>
   * Ce ver peut etre cree avec un ADN rendu parfait ou non. <br>
   * Si tete = null alors la tete est placee aleatoirement sinon la tete se
   * trouve sur la case tete.
   * 
   * @param piste
   *            la piste sur laquelle on creer le ver
   * @param tete
   *            la position de la tete ou null si la position est aleatoire
   * @param cas
   *            le cas sur lequel est construit l'ADN du ver
   * @param taille
   *            la taille du ver
   * @param adnParfait
   *            si oui ou non le ver a un ADN parfait
   * @param tableNourriture
   *            la table des nourritures
   */
  public Ver(PisteGraphique piste, Point tete, String cas, int taille, boolean adnParfait,
      TableNourriture tableNourriture) {
    this.position = new Vector(taille);

    this.genotype = new Genotype(taille, cas);

    this.vie = VIE_PAR_DEFAUT;

    this.tableCompteur = new TableCompteur(cas);

    // The ADN is made perfect only when both a table is given and the flag is true, and this
    // happens before the body is placed.
    if (tableNourriture != null && adnParfait == true)
      this.genotype.getAdn().rendreAdnParfait(tableNourriture);

    // A given head becomes element 0 and creerCorpsVer builds the rest from it. Without one, the
    // head is drawn at random.
    if (tete != null)
      this.position.add(tete);

    creerCorpsVer(piste);
  }

  /**
   * Creer un ver sans corps sur une piste.
   * 
   * @param cas
   *            le cas sur lequel est construit l'ADN du ver
   * @param taille
   *            la taille du ver
   */
  public Ver(String cas, int taille) {
    this.position = new Vector(taille);

    this.genotype = new Genotype(taille, cas);

    this.vie = VIE_PAR_DEFAUT;

    this.tableCompteur = new TableCompteur(cas);
  }

  /**
   * Creer un ver directement sur la piste dans la fenetre d'edition.
   * 
   * @param piste
   *            la piste sur laquelle on creer le ver
   * @param cas
   *            le cas sur lequel est construit l'ADN du ver
   * @param taille
   *            la taille du ver
   * @param typeHalo
   *            le type de halo du ver
   */
  public Ver(PisteGraphique piste, String cas, int taille, char typeHalo) {
    this(piste, null, cas, taille, typeHalo, false, null);
  }

  /**
   * Renvoi une copie dupliquee du ver.
   * 
   * @return une copie du ver
   */
  public Object clone() {
    // Uses the empty constructor so that no body is built on a piste for the copy.
    Ver vc = new Ver();

    // Vector.clone copies only the list, so both worms share the same Point objects. This class
    // only ever replaces Points and never modifies them.
    vc.position = (Vector) this.position.clone();
    vc.vie = this.vie;
    vc.nbGeneration = this.nbGeneration;
    vc.genotype = (Genotype) this.genotype.clone();
    vc.direction = this.direction;
    vc.tableCompteur = (TableCompteur) this.tableCompteur.clone();

    return vc;
  }

  /**
   * Creer un ver suivant des parametres passes en parametres. <br>
   * Ce ver peut etre cree avec un ADN rendu parfait ou non. <br>
   * Si tete = null alors la tete est placee aleatoirement sinon la tete se
   * trouve sur la case tete et c'est le corps du ver qui est a construire.
   * 
   * @param piste
   *            la piste sur laquelle on creer le ver
   * @param tete
   *            la position de la tete ou null si la position est aleatoire
   * @param cas
   *            le cas sur lequel est construit l'ADN du ver
   * @param taille
   *            la taille du ver
   * @param typeHalo
   *            le type de halo du ver
   * @param adnParfait
   *            vrai si le ver possede un ADN parfait, faux si le ver n'en
   *            possede pas
   * @param tableNourriture
   *            la table des nourritures
   */
  public Ver(PisteGraphique piste, Point tete, String cas, int taille, char typeHalo, boolean adnParfait,
      TableNourriture tableNourriture) {
    this.position = new Vector(taille);

    this.genotype = new Genotype(taille, typeHalo, cas);

    this.vie = VIE_PAR_DEFAUT;
    this.tableCompteur = new TableCompteur(cas);

    if (tableNourriture != null && adnParfait == true)
      this.genotype.getAdn().rendreAdnParfait(tableNourriture);

    if (tete != null)
      this.position.add(tete);

    creerCorpsVer(piste);
  }

  /**
   * Creer un ver suivant des parametres de generation du ver.
   * 
   * @param piste
   *            la piste sur laquelle on creer le ver
   * @param tete
   *            la position de la tete ou null si la position est aleatoire
   * @param cas
   *            le cas sur lequel est construit l'ADN du ver
   * @param taille
   *            la taille du ver
   */
  public Ver(PisteGraphique piste, Point tete, String cas, int taille) {
    this(piste, tete, cas, taille, false, null);
  }

  /**
   * Renvoi la couleur d'un ver.
   * 
   * @return Couleur du ver
   */
  public final Color getColor() {
    return this.genotype.getCouleur();
  }

  /**
   * Fixe la couleur du ver.
   * 
   * @param newColor
   *            Nouvelle couleur du ver
   */
  public final void setColor(Color newColor) {

    if (this.genotype != null)
      this.genotype.setCouleur(newColor);
  }

  /**
   * Fixe la quantite de vie du ver.
   * 
   * @param vie
   *            la quantite de vie du ver
   */
  public final void setVie(float vie) {
    this.vie = vie;
  }

  /**
   * Renvoi la queue du ver
   * 
   * @return la queue du ver
   */
  public final Point getQueue() {
    Object o = null;

    // Vector.lastElement throws on an empty Vector, and that case is turned into null.
    try {
      o = position.lastElement();
    }
    catch (Exception e) {
      return null;
    }

    return (Point) o;
  }

  /**
   * Retourne la direction du ver.
   * 
   * @return DROITE, BAS, GAUCHE ou FACE suivant la direction
   */
  public final char getDirection() {
    return direction;
  }

  /**
   * Renvoi la vie d'un ver.
   * 
   * @return la quantite de vie du ver
   */
  public final float getVie() {
    return vie;
  }

  /**
   * Renvoi la taille d'un ver.
   * 
   * @return taille du ver
   * @see Ver#setTaille(int)
   */
  public final int getTaille() {
    return this.genotype.getTailleVer();
  }

  /**
   * Fixe la direction regarde par un ver.
   * 
   * @param d
   *            DROITE, BAS, GAUCHE ou FACE
   */
  public final void setDirection(char d) {
    direction = d;
  }

  /**
   * Renvoi la position d'un ver.
   * 
   * @return les positions des cases du corps du ver
   */
  public final Vector getPosition() {
    return position;
  }

  /**
   * Fixe le genotype d'un ver.
   * 
   * @param g
   *            genotype du ver
   */
  public final void setGenotype(Genotype g) {
    this.genotype = g;
  }

  /**
   * Mettre la vie a jour (ajoute vie).
   * 
   * @param vie
   *            delta a ajouter a sa quantite de vie (entier positif ou negatif)
   */
  public final void updateVie(float vie) {
    this.vie += vie;
  }

  /**
   * Fixe la position du ver.
   * 
   * @param v
   *            positions des cases du corps du ver.
   */
  public final void setPosition(Vector v) {
    // The previous Vector is emptied before being replaced, so v must be a different Vector. The
    // genotype size is then set to v.size().
    if (position != null)
      position.removeAllElements();

    position = v;
    this.setTaille(v.size());
  }

  /**
   * Effectue la perception du ver. Renvoi dans une chaine de trois caracteres
   * la nourriture percue a gauche, en face et a droite.<br>
   * Avec un halo proportionnel, la distance de vision augmente jusqu'a ce
   * qu'une nourriture soit percue; avec un halo fixe, tout le halo est
   * regarde. Le cout de vision est retire de la vie du ver.
   * 
   * @param isDiagonal
   *            vision diagonale ou pas
   * @param TabNour
   *            la table contenant les nourritures (avec leurs valeurs)
   * @param piste
   *            la piste
   * @param coutVision
   *            le cout de vision
   * @return la perception du ver
   */
  protected String vision(boolean isDiagonal, TableNourriture TabNour, Piste piste, float coutVision) {
    // The three sides are read into a string as left, front, right, and that string is the key
    // passed to getValeurGene.
    int tailleHalo = genotype.getTailleHalo();
    int i, j;
    StringBuffer s = null;

    if (genotype.haloEstProportionnel()) {
      i = 1;

      String listeNourriture = TabNour.listerType();
      boolean trouve = false;

      // A proportional halo widens the distance one step at a time. It stops at the first distance
      // where any of the three sides shows a type listed by TabNour.
      while (i <= tailleHalo && trouve == false) {
        s = new StringBuffer();
        s.append(voirGauche(i, isDiagonal, piste));
        s.append(voirFace(i, piste));
        s.append(voirDroite(i, isDiagonal, piste));

        for (j = 0; j < 3 && trouve == false; j++) {

          if (listeNourriture.indexOf(s.charAt(j)) != -1)
            trouve = true;

        }

        i++;
      }

      // i ends one past the last distance looked at, so the cost is coutVision times the distances
      // scanned. Food found at distance 2 leaves i at 3 and costs 2 * coutVision. With no food,
      // every distance up to tailleHalo is paid for and the last one is returned.
      float lCout = coutVision * (i - 1);
      updateVie(-lCout);
      return s.toString();
    } else if (genotype.haloEstFixe()) {
      s = new StringBuffer();
      s.append(voirGauche(isDiagonal, piste));
      s.append(voirFace(piste));
      s.append(voirDroite(isDiagonal, piste));

      // A fixed halo always pays for its full size, whatever is seen.
      float lCout = coutVision * tailleHalo;
      updateVie(-lCout);
      return s.toString();
    }

    // Returned with no cost when the halo is neither proportional nor fixed.
    return "III";

  }

  /**
   * Un ver mange une case de nourriture <br>
   * met a jour sa vie.<br>
   * 
   * @param i
   *            position x de la case a manger
   * @param j
   *            position y de la case a manger
   * @param TabNour
   *            la table contenant les nourritures (avec leurs valeurs)
   * @param piste
   *            la piste dont le ver mange la case
   */
  protected void manger(int i, int j, TableNourriture TabNour, Piste piste) {
    // Adds the value that TabNour gives for the cell's content. That value can be negative.
    updateVie(TabNour.getValeurNourriture(piste.getCase(i, j)));
  }

  /**
   * Renvoi la nourriture la plus frequente vue a droite a la distance i.
   * 
   * @param i
   *            distance de vision
   * @param isDiagonal
   *            vrai si diagonale, faux sinon
   * @param piste
   *            la piste sur laquelle on regarde droite
   * @return la nourriture la plus frequente a droite, ou I si aucune
   */
  protected String voirDroite(int i, boolean isDiagonal, Piste piste) {
    Point tete = getTete();
    int k;
    // Each vision method calls initAll on the shared counter table first, so counts do not carry
    // over between sides or distances.
    tableCompteur.initAll();

    switch (direction) {

    // Facing BAS, the worm's right is toward x-1. The side column lies at offset i and covers i
    // cells, from level with the head up to distance i-1.
    case BAS:
      for (k = 0; k < i; k++)
        compterCas(tete.x - i, tete.y + k, piste);

      // With diagonal vision the corner cell at (i, i) is added. voirFace also counts that same
      // corner, so it weighs in both at the side and at the front.
      if (isDiagonal)
        compterCas(tete.x - i, tete.y + i, piste);

      break;

    case DROITE:
      for (k = 0; k < i; k++)
        compterCas(tete.x + k, tete.y + i, piste);

      if (isDiagonal)
        compterCas(tete.x + i, tete.y + i, piste);

      break;

    case GAUCHE:
      for (k = 0; k < i; k++)
        compterCas(tete.x - k, tete.y - i, piste);

      if (isDiagonal)
        compterCas(tete.x - i, tete.y - i, piste);

      break;

    case FACE:
      for (k = 0; k < i; k++)
        compterCas(tete.x + i, tete.y - k, piste);

      if (isDiagonal)
        compterCas(tete.x + i, tete.y - i, piste);

      break;
    }

    // If only non-food cells were counted, the result is "I" and getMax is not consulted.
    if (tableCompteur.tousAZeroSaufI())
      return "I";
    return tableCompteur.getMax();

  }

  /**
   * Renvoi la nourriture la plus frequente vue a gauche a la distance i.
   * 
   * @param i
   *            distance de vision
   * @param isDiagonal
   *            vrai si diagonale, faux sinon
   * @param piste
   *            la piste sur laquelle on regarde a gauche
   * @return la nourriture la plus frequente a gauche, ou I si aucune
   */
  protected String voirGauche(int i, boolean isDiagonal, Piste piste) {
    Point tete = getTete();
    int k;
    tableCompteur.initAll();

    switch (direction) {

    case BAS:
      for (k = 0; k < i; k++)
        compterCas(tete.x + i, tete.y + k, piste);

      if (isDiagonal)
        compterCas(tete.x + i, tete.y + i, piste);

      break;

    case DROITE:
      for (k = 0; k < i; k++)
        compterCas(tete.x + k, tete.y - i, piste);

      if (isDiagonal)
        compterCas(tete.x + i, tete.y - i, piste);

      break;

    case FACE:
      for (k = 0; k < i; k++)
        compterCas(tete.x - i, tete.y - k, piste);

      if (isDiagonal)
        compterCas(tete.x - i, tete.y - i, piste);

      break;

    case GAUCHE:
      for (k = 0; k < i; k++)
        compterCas(tete.x - k, tete.y + i, piste);

      if (isDiagonal)
        compterCas(tete.x - i, tete.y + i, piste);

      break;
    }

    if (tableCompteur.tousAZeroSaufI())
      return "I";
    return tableCompteur.getMax();

  }

  /**
   * Renvoi la nourriture la plus frequente vue en face a la distance i.
   * 
   * @param i
   *            distance de vision
   * @param piste
   *            la piste sur laquelle on regarde
   * @return la nourriture la plus frequente en face, ou I si aucune
   */
  protected String voirFace(int i, Piste piste) {
    Point tete = getTete();
    int k;
    tableCompteur.initAll();

    // Counts the full row at distance i ahead, which is 2i+1 cells. At i = 2 this is 5 cells.
    switch (direction) {
    case BAS:
      compterCas(tete.x, tete.y + i, piste);

      for (k = 1; k <= i; k++) {
        compterCas(tete.x + k, tete.y + i, piste);
        compterCas(tete.x - k, tete.y + i, piste);
      }
      break;

    case DROITE:
      compterCas(tete.x + i, tete.y, piste);

      for (k = 1; k <= i; k++) {
        compterCas(tete.x + i, tete.y + k, piste);
        compterCas(tete.x + i, tete.y - k, piste);
      }
      break;

    case FACE:
      compterCas(tete.x, tete.y - i, piste);

      for (k = 1; k <= i; k++) {
        compterCas(tete.x + k, tete.y - i, piste);
        compterCas(tete.x - k, tete.y - i, piste);
      }
      break;

    case GAUCHE:
      compterCas(tete.x - i, tete.y, piste);

      for (k = 1; k <= i; k++) {
        compterCas(tete.x - i, tete.y + k, piste);
        compterCas(tete.x - i, tete.y - k, piste);
      }
      break;
    }

    if (tableCompteur.tousAZeroSaufI())
      return "I";
    return tableCompteur.getMax();
  }

  /**
   * Un ver se deplace à une nouvelle position. <br/>
   * S'il n'y a pas d'obstacle à sa position <br/>
   * met a jour piste
   * 
   * @param i
   *            position x sur la piste
   * @param j
   *            position y sur la piste
   * @param TabNour
   *            table contenant les nourritures
   * @param coutDeplacement
   *            cout du deplacement
   * @param piste
   *            la piste sur laquelle le ver se deplace
   * @return vrai si le ver s'est deplace, faux sinon
   */
  protected boolean bouger(int i, int j, TableNourriture TabNour, float coutDeplacement, PisteGraphique piste) {
    // Only a traversable cell is entered. Otherwise nothing changes and no cost is charged.
    if (piste.caseEstTraversable(i, j)) {
      Point nouvelleTete = new Point(i, j);

      // The new head is inserted before the tail is removed, so getQueue below returns the old
      // tail even for a one-cell body. Length stays the same.
      position.add(0, nouvelleTete);

      piste.setCaseVide(getQueue());
      position.remove(getQueue());

      // Eating must come before setCaseVer, because manger reads the food type from the cell that
      // is about to be painted.
      if (piste.caseEstNourriture(i, j))
        manger(i, j, TabNour, piste.getPiste());

      piste.setCaseVer(nouvelleTete, genotype.getCouleur());

      // The move cost is charged even after eating, and vie has no lower bound here.
      updateVie(-coutDeplacement);

      return true;
    }
    return false;

  }

  /**
   * Compte une case dans la table de compteur: I si ce n'est pas de la
   * nourriture, sinon le type de la nourriture.
   * 
   * @param i
   *            position x sur la piste
   * @param j
   *            position y sur la piste
   * @param piste
   *            la piste sur laquelle le ver regarde
   */
  private void compterCas(int i, int j, Piste piste) {

    // Food cells are counted under their cell character as a string. Every other cell, including
    // walls and worms, is counted as "I".
    if (piste.caseEstNourriture(i, j))
      tableCompteur.incCompteur(piste.getCase(i, j) + "");

    else
      tableCompteur.incCompteur("I");
  }

  /**
   * Compte une case dans la table de compteur: I si ce n'est pas de la
   * nourriture, sinon le type de la nourriture.
   * 
   * @param boussole
   *            la position de la case
   * @param piste
   *            la piste sur laquelle le ver regarde
   */
  private void compterCas(Point boussole, Piste piste) {
    compterCas(boussole.x, boussole.y, piste);
  }

  /**
   * Retire le ver de la piste et recree son corps lorsque celui-ci ne peut
   * pas etre construit a partir de la tete.
   * 
   * @param piste
   * 						piste sur laquelle se trouve le ver
   */
  private final void retirerNouvelleTete(PisteGraphique piste) {

    System.out.
        println("-----------Retirage de tete-----------");
    // The body is emptied first so that creerCorpsVer sees no head and places a new one at random.
    tuerVer(piste);
    creerCorpsVer(piste);
  }

  // constructeur par defaut
  protected Ver() {
  }

  /**
   * Renvoi la nourriture la plus frequente vue en face dans tout le halo.
   * 
   * @param piste
   *            la piste sur laquelle on regarde
   * @return la nourriture la plus frequente en face, ou I si aucune
   */
  protected String voirFace(Piste piste) {
    int tailleHalo = genotype.getTailleHalo();
    int i;
    Point tete = getTete();

    tableCompteur.initAll();

    // The fixed-halo front is the straight line plus a widening cone. For each lateral offset i it
    // covers depths from i up to tailleHalo. A halo of 2 gives 2 + 2*(2+1) = 8 cells.
    switch (direction) {
    case BAS:
      for (i = 1; i <= tailleHalo; i++) {
        compterCas(tete.x, tete.y + i, piste);
      }

      for (i = 1; i <= tailleHalo; i++) {
        for (int j = i; j <= tailleHalo; j++) {
          compterCas(tete.x + i, tete.y + j, piste);
          compterCas(tete.x - i, tete.y + j, piste);
        }
      }
      break;
    case DROITE:
      for (i = 1; i <= tailleHalo; i++) {
        compterCas(tete.x + i, tete.y, piste);
      }

      for (i = 1; i <= tailleHalo; i++) {
        for (int j = i; j <= tailleHalo; j++) {
          compterCas(tete.x + j, tete.y + i, piste);
          compterCas(tete.x + j, tete.y - i, piste);
        }
      }
      break;
    case GAUCHE:
      for (i = 1; i <= tailleHalo; i++) {
        compterCas(tete.x - i, tete.y, piste);
      }

      for (i = 1; i <= tailleHalo; i++) {
        for (int j = i; j <= tailleHalo; j++) {
          compterCas(tete.x - j, tete.y + i, piste);
          compterCas(tete.x - j, tete.y - i, piste);
        }
      }
      break;

    case FACE:
      for (i = 1; i <= tailleHalo; i++) {
        compterCas(tete.x, tete.y - i, piste);
      }

      for (i = 1; i <= tailleHalo; i++) {
        for (int j = i; j <= tailleHalo; j++) {
          compterCas(tete.x + i, tete.y - j, piste);
          compterCas(tete.x - i, tete.y - j, piste);
        }
      }
      break;

    }

    if (tableCompteur.tousAZeroSaufI())
      return "I";
    return tableCompteur.getMax();
  }

  /**
   * Mange la nourriture donnee en parametre.<br>
   * met a jour sa vie.
   * 
   * @param boussole
   *            position sur laquelle se trouve la nourriture a manger
   * @param TabNour
   *            la table contenant toutes les nourritures et leurs valeurs
   * @param piste
   *            la piste sur laquelle se trouve la case a manger
   */
  protected void manger(Point boussole, TableNourriture TabNour, Piste piste) {
    manger(boussole.x, boussole.y, TabNour, piste);
  }

  /**
   * Creer le corps du ver une fois la tete posee ou non.<br>
   * Si aucune tete n'est posee, elle est placee aleatoirement sur la piste.
   * <br>
   * met a jour piste.
   * 
   * @param piste
   *            la piste sur laquelle on creer le corps du ver
   */
  protected void creerCorpsVer(PisteGraphique piste) {
    // Builds the body from the tail outward in one straight direction, turning when blocked, then
    // sets the facing from the finished body. When no head is given, a random traversable cell is
    // drawn first.
    boolean trouve; // positionnee
    int x = 0; // position tete x
    int y = 0; // position tete y

    int nbCasesAjoutees = 1;

    Point tete = null;

    // la position de la tete est definie ?
    if (position.size() != 0)
      tete = getTete();

    // calcul d'une position aleatoire de la tete
    if (tete == null) {
      trouve = false;

      // Draws until a traversable cell is found, with no limit on the number of draws.
      while (trouve == false) {
        x = Generateur.tirerIntEntre(piste.getTailleX());
        y = Generateur.tirerIntEntre(piste.getTailleY());

        trouve = piste.caseEstTraversable(x, y);
      }

      tete = new Point(x, y);
      position.add(tete);

    }

    piste.setCaseVer(tete.x, tete.y, genotype.getCouleur());

    direction = tirerDirection();

    // direction dans laquelle le corps est prolonge
    char directionCorps = direction;
    // nombre de changements de direction; au dela de 4 le ver est recree
    int nbChangements = 0;

    // on creer le corps du ver en partant de la tete
    while (nbCasesAjoutees != getTaille() && nbCasesAjoutees != 0) {

      // on parcourt jusqu a la queue
      Point queue = getQueue();

      switch (directionCorps) {
      case BAS:

        if (piste.caseEstTraversable(queue.x, queue.y + 1)) {
          position.add(new Point(queue.x, queue.y + 1));

          piste.setCaseVer(queue.x, queue.y + 1, genotype.getCouleur());
          nbCasesAjoutees++;

        } else if (nbChangements >= 4) {
          // retirerNouvelleTete empties the body, so the rebuild draws a new random head and drops
          // any head the caller gave.
          retirerNouvelleTete(piste);
          return;
        } else {
          // Blocked turns cycle BAS, DROITE, GAUCHE, FACE, then back to BAS.
          directionCorps = DROITE;
          nbChangements++;
        }

        break;

      case DROITE:

        if (piste.caseEstTraversable(queue.x + 1, queue.y)) {
          position.add(new Point(queue.x + 1, queue.y));

          piste.setCaseVer(queue.x + 1, queue.y, genotype.getCouleur());
          nbCasesAjoutees++;

        } else if (nbChangements >= 4) {
          retirerNouvelleTete(piste);
          return;
        } else {
          directionCorps = GAUCHE;
          nbChangements++;
        }

        break;

      case FACE:

        if (piste.caseEstTraversable(queue.x, queue.y - 1)) {
          position.add(new Point(queue.x, queue.y - 1));

          piste.setCaseVer(queue.x, queue.y - 1, genotype.getCouleur());
          nbCasesAjoutees++;

        } else if (nbChangements >= 4) {
          retirerNouvelleTete(piste);
          return;
        } else {
          directionCorps = BAS;
          nbChangements++;
        }

        break;

      case GAUCHE:

        if (piste.caseEstTraversable(queue.x - 1, queue.y)) {
          position.add(new Point(queue.x - 1, queue.y));

          piste.setCaseVer(queue.x - 1, queue.y, genotype.getCouleur());
          nbCasesAjoutees++;

        } else if (nbChangements >= 4) {
          retirerNouvelleTete(piste);
          return;
        } else {
          directionCorps = FACE;
          nbChangements++;
        }

        break;

      }

    }

    // Keeps the head looking away from its neighbour. For example, a second cell at y+1 gives
    // FACE.
    direction = trouverDirection();
  }

  /**
   * Renvoi une direction aleatoirement.
   * 
   * @return direction a suivre par le ver
   */
  protected char tirerDirection() {
    int choix = Generateur.tirerIntEntre(4);

    switch (choix) {
    case 0:
      return DROITE;

    case 1:
      return GAUCHE;

    case 2:
      return FACE;

    case 3:
      return BAS;

    // Any draw outside 0 to 3 falls back to DROITE.
    default:
      return DROITE;
    }

  }

  /**
   * Renvoi la nourriture la plus frequente vue a droite dans tout le halo.
   * 
   * @param isDiagonal
   *            vrai si diagonale, faux sinon
   * @param piste
   *            la piste sur laquelle on regarde
   * @return la nourriture la plus frequente a droite, ou I si aucune
   */
  protected String voirDroite(boolean isDiagonal, Piste piste) {
    int tailleHalo = genotype.getTailleHalo();
    int i;
    Point tete = getTete();

    tableCompteur.initAll();

    switch (direction) {

    // For each distance i the side column has i cells, which are strictly off the diagonal. A halo
    // of 3 gives 1+2+3 = 6 cells, plus 3 diagonal cells when isDiagonal is set.
    case BAS:
      for (i = 1; i <= tailleHalo; i++)
        for (int k = 0; k < i; k++)
          compterCas(tete.x - i, tete.y + k, piste);

      if (isDiagonal)
        for (i = 1; i <= tailleHalo; i++)
          compterCas(tete.x - i, tete.y + i, piste);

      break;

    case DROITE:
      for (i = 1; i <= tailleHalo; i++)
        for (int k = 0; k < i; k++)
          compterCas(tete.x + k, tete.y + i, piste);

      if (isDiagonal)
        for (i = 1; i <= tailleHalo; i++)
          compterCas(tete.x + i, tete.y + i, piste);

      break;

    case GAUCHE:
      for (i = 1; i <= tailleHalo; i++)
        for (int k = 0; k < i; k++)
          compterCas(tete.x - k, tete.y - i, piste);

      if (isDiagonal)
        for (i = 1; i <= tailleHalo; i++)
          compterCas(tete.x - i, tete.y - i, piste);

      break;

    case FACE:
      for (i = 1; i <= tailleHalo; i++)
        for (int k = 0; k < i; k++)
          compterCas(tete.x + i, tete.y - k, piste);

      if (isDiagonal)
        for (i = 1; i <= tailleHalo; i++)
          compterCas(tete.x + i, tete.y - i, piste);

      break;
    }

    if (tableCompteur.tousAZeroSaufI())
      return "I";
    return tableCompteur.getMax();

  }

  /**
   * deplace l'animat sur une case specifiee en parametre si elle est
   * traversable.<br>
   * met la piste a jour
   * 
   * @param P
   *            position
   * @param TabNour
   *            table contenant les nourritures
   * @param coutDeplacement
   *            energie a deduire
   * @param piste
   *            la piste sur laquelle se trouve le ver
   * @return vrai si l'animat s'est deplace, faux sinon
   */
  protected boolean bouger(Point P, TableNourriture TabNour, float coutDeplacement, PisteGraphique piste) {
    return bouger(P.x, P.y, TabNour, coutDeplacement, piste);
  }

  /**
   * Renvoi une direction suivant les deux premieres cases du corps du ver.<br>
   * Si le corps a moins de deux cases alors renvoi aleatoirement.
   * 
   * @return direction suivant les deux premieres cases
   */
  protected char trouverDirection() {
    // A missing body or a body shorter than two cells gives a random facing, as does a second cell
    // that is not directly next to the head in a straight line.
    if (position == null)
      return tirerDirection();

    if (position.size() < 2)
      return tirerDirection();

    Point tete = getTete();
    Point localite = (Point) position.elementAt(1);

    // The facing points away from the second cell. A second cell below the head (larger y) gives
    // FACE, and one to the right (larger x) gives GAUCHE.
    if (localite.x == tete.x) {
      if (localite.y > tete.y)
        return FACE;
      return BAS;
    } else if (localite.y == tete.y) {
      if (localite.x > tete.x)
        return GAUCHE;
      return DROITE;
    } else
      return tirerDirection();
  }

  /**
   * Renvoi la tete du ver.
   * 
   * @return position de la tete du ver
   */
  public final Point getTete() {
    Object o = null;
    try {
      // Vector.firstElement throws on an empty Vector, so an empty body yields null.
      o = position.firstElement();
    }
    catch (Exception e) {
      return null;
    }

    return (Point) o;
  }

  /**
   * Renvoi le genotype du ver.
   * 
   * @return genotype du ver
   */
  public final Genotype getGenotype() {
    return genotype;
  }

  /**
   * Renvoi la nourriture la plus frequente vue a gauche dans tout le halo.
   * 
   * @param isDiagonal
   *            vrai si diagonale, faux sinon
   * @param piste
   *            la piste sur laquelle on regarde à gauche
   * @return la nourriture la plus frequente a gauche, ou I si aucune
   */

  protected String voirGauche(boolean isDiagonal, Piste piste) {
    int tailleHalo = genotype.getTailleHalo();
    int i;

    Point tete = getTete();

    tableCompteur.initAll();

    switch (direction) {

    case BAS:
      for (i = 1; i <= tailleHalo; i++)
        for (int k = 0; k < i; k++)
          compterCas(tete.x + i, tete.y + k, piste);

      if (isDiagonal)
        for (i = 1; i <= tailleHalo; i++)
          compterCas(tete.x + i, tete.y + i, piste);

      break;

    case DROITE:
      for (i = 1; i <= tailleHalo; i++)
        for (int k = 0; k < i; k++) {
          compterCas(tete.x + k, tete.y - i, piste);

        }

      if (isDiagonal)
        for (i = 1; i <= tailleHalo; i++)
          compterCas(tete.x + i, tete.y - i, piste);

      break;

    case GAUCHE:
      for (i = 1; i <= tailleHalo; i++)
        for (int k = 0; k < i; k++)
          compterCas(tete.x - k, tete.y + i, piste);

      if (isDiagonal)
        for (i = 1; i <= tailleHalo; i++)
          compterCas(tete.x - i, tete.y + i, piste);

      break;

    case FACE:
      for (i = 1; i <= tailleHalo; i++)
        for (int k = 0; k < i; k++)
          compterCas(tete.x - i, tete.y - k, piste);

      if (isDiagonal)
        for (i = 1; i <= tailleHalo; i++)
          compterCas(tete.x - i, tete.y - i, piste);

      break;

    }

    if (tableCompteur.tousAZeroSaufI())
      return "I";
    return tableCompteur.getMax();
  }

}
