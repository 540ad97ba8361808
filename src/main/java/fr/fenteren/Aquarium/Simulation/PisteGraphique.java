package fr.fenteren.Aquarium.Simulation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.JComponent;

/** Composant graphique permettant de fournir une visualisation pour une piste.
  * Pour utiliser et abstraire la piste, on n'utilise que ses coordonnees qui permettent d'acceder aux informations
  * contenues dans le tableau de la piste.
  */

public class PisteGraphique
               extends JComponent
               implements Serializable, Cloneable, MouseListener{

/*
**********************************************************************
  *                                                                    *
  *                NOURRITURE  BLOCK (PRIVATEMENT UTILISE)             *
  *                                                                    *
  **********************************************************************
  */

  /** Pour acceder a la table de nourriture.<BR>*/
  private TableNourriture tableN = null;

  /** Taille du pinceau pour l'utilisateur  */
  public static  int TAILLE_PINCEAU =  -1   ;

  /** Quantite de nourriture placee par l'utilisateur  */
  public static  int QUANTITE_NOURRITURE = 100 ;

  /** Type de nourriture place par l'utilisateur  */
  public static  char TYPE_NOURRITURE = '*';

  /*
  **********************************************************************
  *                                                                    *
  *                      EVENT MOUSELISTENER                           *
  *                                                                    *
  **********************************************************************
  */

  /** Ecouteur evenementiel de type souris, Event type Click()<BR> */
  public void mouseClicked(MouseEvent e)
  {
    // Unlike mousePressed, these handlers do not test for null and need a real event.
    e.consume();
  }

  /** Ecouteur evenementiel de type souris, Event type Entered()<BR> */
  public void mouseEntered(MouseEvent e)
  {
     e.consume();
  }
  
  /** Ecouteur evenementiel de type souris, Event type Exited()<BR> */
  public void mouseExited(MouseEvent e)
  {
    e.consume();
  }
  
  /** On declare un ecouteur evenementiel de type souris pour placer les nourritures Event type Pressed()<BR> */
  public void mousePressed(MouseEvent e)
  {
  // Without a linked food table nothing is placed and only an error is printed. A brush size of -1
  // scatters food at random over the whole track; any other size places it around the pressed
  // cell. A type of '*' places every type of the table, any other character only the matching
  // type.
  if(tableN!=null){
    if((TAILLE_PINCEAU==-1)&&(TYPE_NOURRITURE=='*'))
      placerNourriture(QUANTITE_NOURRITURE,tableN);
    if((TAILLE_PINCEAU==-1)&&(TYPE_NOURRITURE!='*'))
      placerNourriture(QUANTITE_NOURRITURE,tableN.getNourriture(TYPE_NOURRITURE));
    // Only the brush branches read the event, so a null event still allows random placement.
    // Pixels become cells by dividing by mult: with mult 3, a press at pixel (10, 7) targets cell
    // (3, 2).
    if(e!=null){
      if((TAILLE_PINCEAU!=-1)&&(TYPE_NOURRITURE=='*'))
        placerNourriture(e.getX()/mult,e.getY()/mult,TAILLE_PINCEAU,QUANTITE_NOURRITURE,tableN);
      if((TAILLE_PINCEAU!=-1)&&(TYPE_NOURRITURE!='*'))
        placerNourriture(e.getX()/mult,e.getY()/mult,TAILLE_PINCEAU,QUANTITE_NOURRITURE,tableN.getNourriture(TYPE_NOURRITURE));
    }
  }
  else System.err.println(Erreur.getString("erreur_pistegraphique_mousepressed"));
  
  // The method may be called with a null event, so it is consumed only when present.
  if(e!=null)
    e.consume();
  }
  
  /** Ecouteur evenementiel de type souris, Event type Released()<BR> */
  public void mouseReleased(MouseEvent e)
  {
    e.consume();
  }
  
  
  /*
  **********************************************************************
  *                                                                    *
  *                CONSTRUCTEUR ET CONSTANTES GRAPHIQUES               *
  *                                                                    *
  **********************************************************************
  */
  
  /** Constante representant la couleur du mur.<BR>*/
  public final static Color COULEUR_MUR  = Color.black;
  
  /** Constante representant la couleur de la case vide.*/
  public final static Color COULEUR_VIDE = Color.blue;
  
  /** La taille de la piste en pixel au lieu des coordonnees.<BR>*/
  protected Dimension taillePix = null;
  
  /** La piste. <BR>*/
  protected Piste piste = null;
  /** Multiplicateur graphique.<BR>*/
  protected int mult = 3;
  /** Mis a vrai par Lancer apres une acceleration : le thread de la simulation redessine alors
    * toute la piste entre deux pas.<BR>*/
  public volatile boolean aRedessiner = false;
  
  /** Constructeur d'une piste carree.
    * @param taille le cote de la piste.
    */
  public PisteGraphique(int taille)
  {
    this(taille, taille);
  }

  /** Verifi que la case est un ver.
    */
  public boolean caseEstVer(int x, int y)
  {
    return piste.caseEstVer(x, y);
  }

  /** Verifi que la case est un ver.
    */
  public boolean caseEstVer(Point p)
  {
    return piste.caseEstVer(p.x, p.y);
  }

  /** Verifi que la case est un mur.
    */
  public boolean caseEstMur(int x, int y)
  {
    return piste.caseEstMur(x, y);
  }

  /** Verifi que la case est un mur.
    */
  public boolean caseEstMur(Point p)
  {
    return piste.caseEstMur(p.x, p.y);
  }

  /** Verifi que la case est de la nourriture.
    */
  public boolean caseEstNourriture(int x, int y)
  {
    return piste.caseEstNourriture(x, y);
  }

  /** Verifi que la case est de la nourriture.
    */
  public boolean caseEstNourriture(Point p)
  {
    return piste.caseEstNourriture(p.x, p.y);
  }

  /** Verifi que la case est traversable.
    */
  public boolean caseEstTraversable(int x, int y)
  {
    return piste.caseEstTraversable(x, y);
  }

  /** Verifi que la case est traversable.
    */
  public boolean caseEstTraversable(Point p)
  {
    return piste.caseEstTraversable(p.x, p.y);
  }

  /** Verifi que la case est vide.
    */
  public boolean caseEstVide(int x, int y)
  {
    return piste.caseEstVide(x, y);
  }

  /** Verifi que la case est vide.
    */
  public boolean caseEstVide(Point p)
  {
    return piste.caseEstVide(p.x, p.y);
  }

  /** Pour positionner une case au statut vide en utilisant les coordonnees graphiques et a la couleur du fond.
    *@param x Abscisse courante
    *@param y Abscisse courante
    */
  public void setCaseVide(int x, int y)
  {
    piste.setCaseVide(x, y);
    affichePoint(x, y, COULEUR_VIDE);
  }
  
  /** Pour positionner une case au statut vide en utilisant les coordonnees graphiques et a la couleur du fond
    * en fournissant un point.
    *@param p le point (ignore s'il est null)
    */
  public void setCaseVide(Point p)
  {
    if(p!=null)
      setCaseVide(p.x, p.y);
  }
  /** Pour positionner une case au statut ver en utilisant les coordonnees graphiques et a la couleur fournie.
    *@param x Abscisse courante
    *@param y Abscisse courante
    *@param col la couleur du ver
    */
  public void setCaseVer(int x, int y, Color col)
  {
    piste.setCaseVer(x, y);
    affichePoint(x, y, col);
  }

  /** Pour positionner une case au statut ver en utilisant les coordonnees graphiques et a la couleur fournie
    * en fournissant un point.
    *@param p le point (ignore s'il est null)
    *@param col la couleur du ver
    */
  public void setCaseVer(Point p, Color col)
  {
    if(p!=null)
      setCaseVer(p.x, p.y, col);
  }
  
  /** Va positionner proportionnellement la taille de la piste en terme de hauteur et de largeur pour son affichage
    * correspondant a la nouvelle dimension
    * @param d la nouvelle dimension de la piste a affecter
    */
  public void setTaille(Dimension d)
  {
    setTaille(d.width, d.height);
  }
  
  /** Va positionner proportionnellement la taille de la piste en terme de hauteur et de largeur pour son affichage
    * correspondant a la nouvelle dimension en fournissant deux ensiers comme unique parametre.
    * @param h hauteur
    * @param l largeur
    */
  public void setTaille(int l, int h)
  {
    // The old track is dropped with its content. The pixel size is the cell count times mult, e.g.
    // 100 by 50 cells at mult 3 gives 300 by 150. The off-screen image is not rebuilt here; it
    // keeps its former size until initGraphique runs.
    piste=null;
    piste = new Piste(l, h);
    taillePix = new Dimension(l*mult, h*mult);
    setPreferredSize(taillePix);
  }
  
  /** Va positionner proportionnellement la taille de la piste en terme de hauteur et de largeur pour son affichage
    * correspondant a la nouvelle dimension en fournissant un ensier comme unique parametre.
    * @param f taille
    */
  public void setTaille(int f)
  {
    setTaille(f, f);
  }
  
  /** Creer un mur a partir de deux points.
    * @param x1 abscisse du point 1
    * @param y1 ordonnee du point
    * @param x2 abscisse du point 2
    * @param y2 ordonnee du point 2
    */
  public void creerMur(int x1, int y1, int x2, int y2)
  {
    // Only horizontal or vertical segments whose first point is above or left of the second are
    // drawn; anything else does nothing. The end point is excluded: creerMur(2, 5, 6, 5) walls
    // cells 2 to 5 of row 5, and two equal points wall nothing.
    if((x1>x2)||(y1>y2))
      return;
    if(y1==y2)
      for(int i=x1;i<x2;i++)
        setCaseMur(i, y1);
    else if(x1==x2)
      for(int i=y1;i<y2;i++)
        setCaseMur(x1, i);
  }
  
  public void setCaseMur(Point p)
  {
    if(p!=null)
      setCaseMur(p.x, p.y);
  }
  /** Pour positionner une case au statut mur tout en affichant le contenu a la couleur du mur.
    *@param x Abscisse courante.
    *@param y Abscisse courante.
    */
  public void setCaseMur(int x, int y)
  {
    piste.setCaseMur(x, y);
    affichePoint(x, y, COULEUR_MUR);
  }
  
  /** Remplace la piste par celle fournie et recalcule la taille d'affichage.
    * @param p la nouvelle piste.
    */
  public void setPiste(Piste p)
  {
    // The given track is shared, not copied, so later changes to it show here; a null track fails
    // on the size lookup. The off-screen image is rebuilt at the new size.
    piste = p;
    taillePix = new Dimension(piste.getTailleX()*mult, piste.getTailleY()*mult);
    setPreferredSize(taillePix);
    initGraphique();
  }
  
  /** Pour etablir la fenetre selon une matrice de la taille definit en parametre selon les coordonnees graphiques
    * (ou abstraites)
    * @param l
    * @param h
    */
  public PisteGraphique(int l, int h)
  {
    // The component listens to its own mouse events so a press places food.
    this.addMouseListener(this);
    taillePix = new Dimension(l*mult, h*mult);
    piste = new Piste(l, h);
    setPreferredSize(taillePix);
  }
  
  /** Constructeur construisant a partir d'une dimension.
    * @param d la dimension de la piste
    */
  public PisteGraphique(Dimension d)
  {
    this(d.width, d.height);
  }
  
  /** Constructeur construisant a partir d'une piste.
    * @param p la piste
    */
  public PisteGraphique(Piste p)
  {
    // The track built by the delegated constructor is replaced at once by p, which is then shared
    // rather than copied.
    this(p.getTailleX(), p.getTailleY());
    piste = p;
  }
  
  
  /** Pour redessiner la piste : methode de Jcomponent.
    * @param g
    */
  public synchronized void paint(Graphics g)
  {
    // While ETAT_COURANT is ACCELERER nothing is drawn. The else belongs to the inner test: with no
    // off-screen image yet, this pass only builds one, and initGraphique asks for another repaint.
    if(GestionSimulation.ETAT_COURANT!=GestionSimulation.ACCELERER)
    if(oi!=null)
      g.drawImage(oi, 0,0, this);
      else
        initGraphique();
  }
  
  
  /** Pour nourrir la piste.
    * en parametres la quantite et le type de nourriture.
    * @param q la quantite voulue.
    * @param type le type de nourriture.
    */
  public void placerNourriture(int q, Nourriture type)
  {
    // At most the cell count minus one placements are made, and the loop asks for q of them:
    // on a 10 by 10 track with q = 100 it stops after 99.
    double placePrise = piste.getTailleX()*piste.getTailleY()-1;
    for(int i=0;(i<q)&&(placePrise>0);i++)
    {
      int x=0;
      int y=0;
      boolean b=false;
      // Random cells are drawn until one is traversable, so the track needs at least one
      // traversable cell for this to end.
      while(!b)
      {
        x=Generateur.tirerIntEntre(piste.getTailleX());
        y=Generateur.tirerIntEntre(piste.getTailleY());
        b=piste.caseEstTraversable(x, y);
      }
      placePrise--;
      piste.setCase(x, y, type.getType());
      affichePoint(x, y, type.getCouleur());
    }
    // A single repaint after the whole batch instead of one per cell.
    repaint();
  }

  /** Pour nourrir la piste.
    * en parametres la quantite et une table de nourriture.
    * @param q la quantite voulue.
    * @param type la table de nourriture.
    */
  public void placerNourriture(int q, TableNourriture type)
  {
  // A null table places nothing; otherwise each type gets its own full quantity.
  if(type!=null){
    Nourriture[] tabNourriture = type.lister();
    for(int i=0;i<tabNourriture.length;i++)
        placerNourriture(q, tabNourriture[i]);
  }
  }

  
  /** Pour placer de la nourriture au centre de cette derniere. La taille est le nombre de case ajoute autour de la premiere.
    * 0 voulant dire une case.
    * De plus la quantite traduite ici est le nombre de nourriture d'un meme type allant etre repartie au sein de ce perimetre.
    * @param x Abscisse courante
    * @param y Abscisse courante
    * @param taille perimetre
    * @param q quantite allouée.
    * @param type le type de la nourriture.
    */
  public void placerNourriture(int x, int y, int taille, int q, Nourriture type)
  {
    // A size of 0 or 1 fills only the given cell, and only if it is traversable; the quantity is
    // ignored.
    if(taille<=1)
    {
      if(piste.caseEstTraversable(x, y))
      {
        piste.setCase(x, y,type.getType());
        affichePoint(x, y, type.getCouleur());
      }
    }
    else
    {
      // At most size squared minus one cells are filled: a size of 3 allows 8 placements even if q
      // is larger.
      double placePrise = taille*taille-1;
      for(int i=0;(i<q)&&(placePrise>0);i++)
      {
        int xx=0;
        int yy=0;
        boolean b=false;
        // As in the random placement, the draw repeats until a traversable cell comes up.
        while(!b)
        {
          xx=Generateur.tirerIntEntre(taille)*Generateur.signe()+x*Generateur.signe();
          yy=Generateur.tirerIntEntre(taille)*Generateur.signe()+y*Generateur.signe();
          b=piste.caseEstTraversable(xx, yy);
        }
        placePrise--;
        piste.setCase(xx, yy,type.getType());
        affichePoint(xx, yy, type.getCouleur());
      }

    }
    repaint();
  }
  
  /**
    * Affectation de la table de nourriture pour les ecouteurs.
    */
   public void lierTableNourriture(TableNourriture tN)
   {
     // Until a table is linked, mouse presses only print an error.
     tableN = tN;
   }
  /** Pour placer de la nourriture au centre de cette derniere. La taille est le nombre de case ajoute autour de la premiere.
    * 0 voulant dire une case.
    * De plus la quantite traduite ici est le nombre de nourriture d'un meme type allant etre repartie au sein de ce perimetre.
    * @param x Abscisse courante
    * @param y Abscisse courante
    * @param taille perimetre
    * @param q quantite allouée.
    * @param type la table de nourriture.
    */
  public void placerNourriture(int x, int y, int taille, int q, TableNourriture type)
  {
if(type!=null){
    Nourriture[] tabNourriture = type.lister();
    for(int i=0;i<tabNourriture.length;i++)
        placerNourriture(x, y, taille, q, tabNourriture[i]);
  }

  }
  /** Pour placer de la nourriture au centre de cette derniere. La taille est le nombre de case ajoute autour de la premiere.
    * 0 voulant dire une case.
    * Utilise QUANTITE_NOURRITURE par defaut
    * @param x Abscisse courante
    * @param y Abscisse courante
    * @param taille perimetre
    * @param type la table de nourriture.
    */
  public void placerNourriture(int x, int y, int taille, TableNourriture type)
  {
    // QUANTITE_NOURRITURE is read at each call, so changing the static field changes later default
    // placements.
    placerNourriture(x, y, taille, QUANTITE_NOURRITURE, type);
  }
  /** Pour placer de la nourriture au centre de cette derniere. La taille est le nombre de case ajoute autour de la premiere.
    * 0 voulant dire une case.
    * Utilise QUANTITE_NOURRITURE par defaut
    * @param x Abscisse courante
    * @param y Abscisse courante
    * @param taille perimetre
    * @param type le type de la nourriture.
    */
  public void placerNourriture(int x, int y, int taille, Nourriture type)
  {
    placerNourriture(x, y, taille, QUANTITE_NOURRITURE, type);
  }
  /** Pour placer de la nourriture au hasard sur la piste.
    * Utilise QUANTITE_NOURRITURE par defaut
    * @param type le type de la nourriture.
    */
  public void placerNourriture(Nourriture type)
  {
    placerNourriture(QUANTITE_NOURRITURE, type);
  }
  /** Pour placer de la nourriture au hasard sur la piste.
    * Utilise QUANTITE_NOURRITURE par defaut
    * @param type la table de nourriture.
    */
  public void placerNourriture(TableNourriture type)
  {
    placerNourriture(QUANTITE_NOURRITURE, type);
  }
  
  
  
  /** Pour placer une nourriture sur une case de la piste puis de l'afficher.
    * @param x Abscisse courante
    * @param y Abscisse courante
    * @param type le type de la nourriture.
    */
  public void placerNourriture(int x, int y, Nourriture type)
  {
    // No repaint here, unlike the other placement methods; the cell shows on the next repaint.
    if(piste.caseEstTraversable(x, y))
    {
      piste.setCase(x, y,type.getType());
      affichePoint(x, y, type.getCouleur());
    }
  }
  /** Pour entourrer les frontieres de la piste & afficher le resultat apres entourrage.
    */
  protected void entourrer()
  {
    // Walls the outer ring, first and last rows then first and last columns; corner cells are set
    // twice.
    for(int i=0;i<piste.getTailleX();i++)
    {
      setCaseMur(i, 0);
      setCaseMur(i, piste.getTailleY()-1);
    }
    for(int j=0;j<piste.getTailleY();j++)
    {
      setCaseMur(0, j);
      setCaseMur(piste.getTailleX()-1, j);
    }
  
  }

     public char getCase(int maX, int maY)
    {
        return this.piste.getCase(maX, maY);
    }

     public char getCase(Point p)
    {
        return this.piste.getCase(p.x, p.y);
    }
    
  /** Pour affichage d'un elements de couleur selon sa position sur la piste.
    * @param p le point recevant l'affichage de la couleur fournit.
    * @param c la couleur a afficher.
    */
  protected void affichePoint(Point p, Color c)
  {
    affichePoint(p.x, p.y, c);
  }
  
  /** Pour afficher un point a une position verifiee.
    * @param x Abscisse courante.
    * @param y Abscisse courante.
    * @param c la couleur a afficher.
    */
  protected void affichePoint(int x, int y, Color c)
  {
    // Nothing is drawn while ETAT_COURANT is ACCELERER, and coordinates failing verifier are skipped.
    if(GestionSimulation.ETAT_COURANT!=GestionSimulation.ACCELERER)
    {
      if(verifier(x, y))
      {
        if(og!=null)
        {
          og.setColor(c);
          // Each cell is a square of mult - 1 pixels at mult times its coordinates, leaving a
          // one-pixel gap: with mult 3, cell (2, 1) fills 2 by 2 pixels from (6, 3).
          og.fillRect(x*mult, y*mult, mult-1, mult-1);
        }
        else
        {
          // The retry happens only once the image exists, so the call cannot recurse without end.
          initGraphique();    
          // l'image peut rester absente tant que le composant n'est pas affichable
          if(og!=null)
            affichePoint(x, y, c);
        }
      }
    }
  }
  
  /** Pour afficher toutes les cases occupees par un ver.
    * @param ver le ver a afficher.
    */
  public void afficheVer(Ver ver)
  {
    // Worms are not drawn while ETAT_COURANT is ACCELERER or ARRETER, and their track cells are not
    // updated in those states either.
    if((GestionSimulation.ETAT_COURANT!=GestionSimulation.ACCELERER)&&(GestionSimulation.ETAT_COURANT!=GestionSimulation.ARRETER))
    {
      if(ver==null)
      {
        System.err.println(Erreur.getString("erreur_pistegraphique_affichever"));
        return;
      }
      if(og==null)
        initGraphique();
      for(int i=0;i<ver.getTaille();i++)
      {
        Point p = (Point) ver.getPosition().elementAt(i);
        // Each position is marked as a worm on the track as well as drawn.
        piste.setCaseVer(p);
        affichePoint(p, ver.getColor());
      }
    }
  }
  
  /** Pour verifier que la coordonee fournie appartient bien a la piste avant de lacher le generateur d'aleatoire.
    * @param x Abscisse courante
    * @param y Abscisse courante
    */
  protected boolean verifier(int x, int y)
  {
    // Both upper bounds are inclusive: on a track 10 cells wide, x = 10 is accepted.
    if((x<=piste.getTailleX())&&(x>=0))
      if((y<=piste.getTailleY())&&(y>=0))
        return true;
    return false;
  }
  
  /**Pour verifier que le Point passe appartient bien a la piste avant de lacher le generateur d'aleatoire.
    * @param p le point
    */
  protected boolean verifier(Point p)
  {
    return verifier(p.x, p.y);
  }
  
  /** Affichage de la piste pour les valeurs de la table correspondantes.
    *@param t Table de nourriture
    *@param list liste des vers a afficher
    */
  public void affichePiste(TableNourriture t, ListeVer list)
  {
    if(GestionSimulation.ETAT_COURANT!=GestionSimulation.ACCELERER)
    {
      // The background is cleared first, so empty cells need no drawing; food is coloured only
      // when a table is given, and worms are drawn last over everything else.
      clean();
      for(int x=0;x<piste.getTailleX();x++)
        for(int y=0;y<piste.getTailleY();y++)
        { 
            if(piste.caseEstNourriture(x, y))
            {
            //Affichage de la couleur de la nourriture.
                if(t!=null)
                    affichePoint(x, y, t.getCouleurNourriture(piste.getCase(x, y) ) );
            }
            else if(piste.caseEstMur(x, y))
                affichePoint(x, y, COULEUR_MUR);
        }
      if(list!=null)
      {
        for(int a=0;a<list.getSize();a++)
            afficheVer(list.getVer(a));
      }
      // Only the off-screen image was drawn on; this repaint copies it to the screen.
      repaint();
    }
  }
  /** Efface le fond a la couleur des cases vides.
    */
  public final void clean()
  {
    // As in paint, the else belongs to the inner test, so while ETAT_COURANT is ACCELERER nothing
    // happens at all.
    if(GestionSimulation.ETAT_COURANT!=GestionSimulation.ACCELERER)
    if(oi!=null)
    {
      // og is set only together with oi in initGraphique, so testing oi is enough before using og.
      og.setColor(COULEUR_VIDE);
      og.fillRect(0,0, taillePix.width-1, taillePix.height-1);
    }
    else{
      initGraphique();
      // l'image peut rester absente tant que le composant n'est pas affichable
      if(oi!=null)
        clean();
      }
  }
  
  /** Il se construit sur une matrice graphique vierge (initialisee a COULEUR_VIDE):
    */
  public final void initGraphique()
  {
    if(GestionSimulation.ETAT_COURANT!=GestionSimulation.ACCELERER)
    {
      // createImage gives null while the component cannot be displayed; otherwise the previous
      // image, and everything drawn on it, is replaced by a blank one.
      oi = this.createImage(taillePix.width, taillePix.height);
      if(oi!=null)
      {
        og = oi.getGraphics();
        og.setColor(COULEUR_VIDE);
        og.fillRect(0, 0,taillePix.width-1, taillePix.height-1);
      }
      // Repaints even when no image could be made, so paint tries again later.
      repaint(); 
    }
  }
  
  /** Pour initialiser l'affichage et la piste.
    */
  public final void initAll()
  {
    initGraphique();
    initPiste();
  }
  
  /** Pour initialiser la piste.
    */
  public final void initPiste()
  {
    piste.init();
  }
  
  
  /**
   * Drawing target for every cell; set together with oi and only when createImage succeeds.
   * Neither is written by sauver; once read back, paint rebuilds them through initGraphique.
   */
  private transient Graphics og = null;
  private transient Image oi = null;
  
  
  /** Pour recuperer la taille de la matrice de l'aquarium.
    */
  public final int getTailleY()
  {
    return piste.getTailleY();
  }
  
  /** Pour recuperer la taille de la matrice de l'aquarium.
    */
  public final int getTailleX()
  {
    return piste.getTailleX();
  }
  /** Pour recuperer la taille de la matrice de l'aquarium.
    */
  public final Dimension getTaille()
  {
      // A copy, so changing it does not resize the track.
      return new Dimension(piste.getTaille());
  }
  
  public final Piste getPiste()
  {
    // The live track, not a copy.
    return piste;
  }
 
  /** Possibilite du clone de la piste puisque on fonctionne avec la piste en terme de reference. (Pour recuperer la reference a tout un tableau 
*ancien
*    qui a servit pour une simuilation ancienne).*/
  public Object clone()
  {
    // The copy gets its own cloned track, its own mouse listener and a blank display; the linked
    // food table is not carried over.
    PisteGraphique p = new PisteGraphique(getTaille());
    p.piste = (Piste) piste.clone();
    return p;
  }
  /** Pour sauvegarder la piste.
    */
  public boolean sauver(String destinationLocale)
  {
    // A null or blank path returns false without touching the file system.
    if(null==destinationLocale)
      return false;
    else
      if(destinationLocale.trim().equals(""))
        return false;
    try(FileOutputStream fichier = new FileOutputStream(destinationLocale);
      ObjectOutputStream oos = new ObjectOutputStream(fichier))
    {
      // The whole component is written, track included, but not its off-screen image; any failure
      // prints an error and returns false.
      oos.writeObject(this);
      oos.flush();
      oos.close();
      fichier.close();
      return true;
    }
    catch(Exception e)
    {
      System.err.println(Erreur.getString("erreur_pistegraphique_sauver"));
     return false;
    }
  }
}
// FIN DE LA CLASSE PISTEGRAPHIQUE
