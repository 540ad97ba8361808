package fr.fenteren.Aquarium.Simulation;

import java.awt.Color;
import java.io.Serializable;

/**
 * Possède toutes les informations en rapport avec l'ADN et
 * le gène.
 */
public class Genotype implements Serializable, Cloneable {
  /**********/
  /*attribut*/
  /**********/

  //booleen qui, à true, indique que la couleur
  //dépend du type du halo
  public static boolean COULEUR_HALO = true;
  //les tailles minimales et maximales du halo
  public static int MIN_TAILLE_HALO = 4;
  /**
   * Used as an exclusive bound by tirerTailleHalo, so drawn halo sizes range from 4 to 24.
   */
  public static int MAX_TAILLE_HALO = 25;
  //define du type du halo proportionnel
  public static final char HALO_PROPORTIONNEL = 'P';
  //couleur du type du halo fixe
  public static final Color COULEUR_HALO_FIXE = Color.white;
  //couleur du halo proportionnel
  public static final Color COULEUR_HALO_PROPORTIONNEL = Color.orange;
  //define du type du halo fixe
  public static final char HALO_FIXE = 'F';

  //diverses informations sur l'adn de la planete
  protected Color couleur = Color.white; 
  protected int tailleVer = 0;
  protected int tailleHalo;
  protected char typeHalo;
  protected Adn adn = null;

  /*************/
  /*constructeur*/
  /*************/

  /**
   * Crée un gène
   * Construit un vers à partir d'une données
   * (tailleHalo, typeHalo, adn, tailleVer)
   * @param tailleHalo int
   * @param typeHalo char
   * @param sequence String
   * @param tailleVer int
   */
  public Genotype(int tailleHalo, char typeHalo, String sequence, int tailleVer) {
    // Assigned directly, not via setTailleHalo, so zero or negative sizes are accepted here.
    this.tailleHalo = tailleHalo;
    this.typeHalo = typeHalo;
    //construction de l'adn à partir de la séquence
    this.adn = new Adn(sequence);
    // The setter ignores values of 0 or less, leaving tailleVer at 0.
    setTailleVer(tailleVer);
    //coloration du ver
    this.colorier();
  }

  /**
   * Crée un gène
   * Construit un vers à partir d'une données et d'une taille de halo aléatoire
   * @param tailleVer int
   * @param typeHalo char
   * @param sequence String
   */
  public Genotype(int tailleVer, char typeHalo, String sequence)
  {
    // The arguments are reordered here: this constructor takes tailleVer first, the four-argument
    // one takes tailleHalo first.
    this(Genotype.tirerTailleHalo(),typeHalo,sequence,tailleVer);
  }

  /**
   * Crée un gène
   * Construit un vers à partir d'une séquence et d'un halo aléatoire
   * @param sequence String
   */
  public Genotype(String sequence)
  {
    // Passing 0 leaves tailleVer at 0, since setTailleVer ignores non-positive values.
    this(Genotype.tirerTailleHalo(),Genotype.tirerTypeHalo(),sequence,0);
  }

public Genotype(int taille,String sequence) {
  this(sequence);
  setTailleVer(taille);
}
  /*********************************/
  /*methodes pour l'héritage*/
  /*********************************/

  /**
   * Fonction d'échange d'adn.
   * Utilise un échange de blocs en dur
   *
   * @param pere Genotype l'autre dna avec lequel se fait le crossingOver
   */
  public void crossingOver(Genotype pere) {
    // Blocks of one base with 50 chances in 100 each; the child that is returned is dropped here,
    // but this genotype is still changed.
    crossingOver(pere,1,50);
  }

  /**
   * Fonction d'échange d'adn.
   * Utilise un échange de blocs
   *
   * @param pere Genotype l'autre dna avec lequel se fait le crossingOver
   * @param tailleBloc int la taille des blocs à échanger.
   * @param probaEchange int probabilité qu'un échange soit fait pour un bloc
   * @return Genotype le fils issu de l'échange
   */
  public Genotype crossingOver(Genotype pere, int tailleBloc, int probaEchange) {

    // The child starts as a copy of pere, so each swap below moves this genotype's value into the
    // child and pere's value into this one; pere itself is never changed.
    Genotype fils = (Genotype)pere.clone();

    // on échange ou non le halo selon la probabilité
    if (Generateur.tirerIntEntre(100) < probaEchange) {
      fils.tailleHalo = tailleHalo;
      tailleHalo = pere.tailleHalo;
    }
    if (Generateur.tirerIntEntre(100) < probaEchange) {
      fils.typeHalo = typeHalo;
      typeHalo = pere.typeHalo;
    }
    // Colour follows the halo type, so both sides are recoloured after a possible type swap.
    this.colorier();
    fils.colorier();

    // échange des blocs d'adn
    int i, j, nombreBloc = adn.getSize() / tailleBloc;
    for (i = 0; i < nombreBloc; i++) {
      if (Generateur.tirerIntEntre(100) < probaEchange) {
        for (j = 1; j <= tailleBloc; j++) {
          // Indices run from 1 to getSize(), block i covering i*tailleBloc+1 to (i+1)*tailleBloc.
          int index = i*tailleBloc+j;
          String base = adn.getValeurGene(index);
          adn.setValeurGene(index, pere.adn.getValeurGene(index));
          fils.adn.setValeurGene(index, base);
        }
      }
    }
    // traitement des bits restants
    int reste = i * tailleBloc;
    if (reste < adn.getSize() && Generateur.tirerIntEntre(100) < probaEchange) {
      for (j = reste + 1; j <= adn.getSize(); j++) {
        String base = adn.getValeurGene(j);
        adn.setValeurGene(j, pere.adn.getValeurGene(j));
        fils.adn.setValeurGene(j, base);
      }
    }
    return fils;
  }

  /**
   * Crée un autre gène à partir de celui-ci.
   *
   * @return Object
   */
  public Object clone() {
    // The no-argument constructor skips the random halo draws and colouring, so each field is
    // copied explicitly.
    Genotype ret = new Genotype();

    // The Adn is cloned so later mutations or swaps on the copy do not touch this genotype's Adn.
    ret.adn = (Adn)adn.clone();
    ret.tailleHalo = this.tailleHalo;
    ret.typeHalo = this.typeHalo;
    ret.tailleVer = this.tailleVer;
    ret.couleur = this.couleur;

    return ret;
  }

  /**
   * Utilise la fonction de mutation de l'adn.
   * Les bits de fin d'adn peuvent aussi subir des mutations.
   *
   * @param probaMutation int probabilité qu'une mutation soit faite sur un bit
   */
  public void mute(int probaMutation) {

    // Mutation aléatoire pour le halo
    if (Generateur.tirerIntEntre(100) < probaMutation) {
      tailleHalo = tirerTailleHalo();
    }
    if (Generateur.tirerIntEntre(100) < probaMutation) {
      typeHalo = tirerTypeHalo();
    }
    this.colorier();
    // Each base from 1 to getSize() gets its own independent draw.
    for (int i = 1; i <= adn.getSize(); i++) {
      if (Generateur.tirerIntEntre(100) < probaMutation)
        adn.mute(i);
    }
  }
  
  /**********************/
  /*Methodes protegees*/
  /**********************/
  /**
   * Permet de donner au gène une couleur suivant le type du halo.
   */
  protected final void colorier(){
    // With COULEUR_HALO false, or a type other than 'F' or 'P', the previous colour is kept.
    if (COULEUR_HALO){
      if (haloEstFixe()) {
        setCouleur(COULEUR_HALO_FIXE);
      }
      if (haloEstProportionnel()) {
        setCouleur(COULEUR_HALO_PROPORTIONNEL);
      }
    }
  }
  
  protected static char tirerTypeHalo() {
    if (Generateur.tirerIntEntre(2) == 0) {
      return HALO_FIXE;
    }
      else {
      return HALO_PROPORTIONNEL;
    }
  }
  
  protected static int tirerTailleHalo() {
    return Generateur.tirerIntEntre(MIN_TAILLE_HALO,MAX_TAILLE_HALO);
  }
  
  //le constructeur de clone protege :
  protected Genotype(){
  }
  
  /**************/
  /*les accesseurs*/
  /**************/

  /**
   * Renvoie le gène au format texte.
   * @return La chaîne de caractère
   */
  public String toString() {
    // The labels come from Langage, so a key missing from the current bundle makes toString throw.
    StringBuffer sb = new StringBuffer();

    sb.append("[ ");
    sb.append(Langage.getString("taille_ver"));
    sb.append(tailleVer);
    sb.append(", ").append(Langage.getString("taille_halo"));
    sb.append(tailleHalo);
    sb.append(", ").append(Langage.getString("type_halo"));
    sb.append(typeHalo);
    sb.append(", Adn=");
    sb.append(adn);
    sb.append("]");

    return sb.toString();
  }
  
  /**
   * Renvoie la chaine de caracteres associee à l'adn de la planete.
   * @return String
   */
  public final String getCas(){
    return this.adn.getCas();
  }
  
  /**
   * Indique si le halo est fixe.
   * @return boolean
   */
  public final boolean haloEstFixe(){
    return typeHalo == HALO_FIXE;
  }
  
  /**
   * Obtient l'adn
   * @return Adn
   */
   public final Adn getAdn(){
     return this.adn;
   }
  
  /**
   * Indique si le halo est proportionnel.
   * @return boolean
   */
  public final boolean haloEstProportionnel(){
    return typeHalo == HALO_PROPORTIONNEL;
  }
  
  /**
   * Renvoie la couleur associee à une planete.
   * @return Color
   */
  public final Color getCouleur(){
    return couleur;
  }
  
  /**
   * Renvoie la taille du ver.
   * @return int
   */
  public final int getTailleVer(){
    return tailleVer;
  }

  /**
   * Permet d'obtenir la taille du halo.
   * @return int
   */
  public final int getTailleHalo()
  {
    return tailleHalo;
  }

  /**
   * Renvoie le type d'un halo.
   * @return char
   */
  
  public final char getTypeHalo(){
    return typeHalo;
  }
  
  /**
   * Affiche l'ADN.
   */
  public void afficheAdn(){
    this.adn.affiche();
  }
  
  /**
   * Modifie la couleur associee à une planete.
   * @param couleur Color
   */
  public final void setCouleur(Color couleur){
    this.couleur = couleur;
  }
  
  /**
   * Modifie la taille du halo.
   * Si la taille n'est pas positive elle n'est pas appliquée.
   * @param tailleHalo int
   */
  public final void setTailleHalo(int tailleHalo){
    if (tailleHalo > 0) {
      this.tailleHalo = tailleHalo;
    }
  }
  
  /**
   * Modifie la taille du ver.
   * @param tailleVer int
   */
  public final void setTailleVer(int tailleVer){
    if (tailleVer > 0) {
      this.tailleVer = tailleVer;
    }
  }
  /**
   * Modifie le type d'un halo.
   * @param typeHalo char
   */
  public final void setTypeHalo(char typeHalo){
    this.typeHalo = typeHalo;
    // Recoloured immediately so the colour stays in step with the halo type.
    this.colorier();
  }
}
