package fr.fenteren.Aquarium.Ihm;

import fr.fenteren.Aquarium.Simulation.Aquarium;
import fr.fenteren.Aquarium.Simulation.AquariumGraphique;
import fr.fenteren.Aquarium.Simulation.Erreur;
import fr.fenteren.Aquarium.Simulation.GestionSimulation;
import fr.fenteren.Aquarium.Simulation.Langage;
import fr.fenteren.Aquarium.Simulation.Parametres;
import fr.fenteren.Aquarium.Simulation.PisteGraphique;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Window;

import javax.swing.JScrollPane;

/**
 * Main window. GestionSimulation.ETAT_COURANT is driven from here: ARRETER, LANCER, PAUSE,
 * ACCELERER, or IMPORTE from the files given at start and not launched yet.
 */
public class FenetrePrincipale extends SuperFenetre {

  /**
   * Demande un nom de fichier et y sauvegarde l'aquarium.
   * Si l'utilisateur annule, le nom actuel est conservé.
   *
   * utilise la  méthode {@link Aquarium#sauver} de la classe {@link Aquarium}
   */

  public void sauverSous() {
    // Starts from the current file name, so cancelling the dialog still saves, under the old name.
    String file=null;
    FileDialog fileDialog=null;
    if(aquarium != null) {
      file=aquarium.getNomFichier();
      fileDialog=new FileDialog(this, Langage.getString("sauver")+" "+
	  Langage.getString("aquarium"), FileDialog.SAVE);
      fileDialog.setVisible(true);
      if(fileDialog.getFile() != null)
	file=fileDialog.getDirectory()+fileDialog.getFile();
      fileDialog.dispose();
      // sans nom actuel, annuler n'enregistre rien et n'est pas un échec
      if(file == null)
	return;
      // Locks the aquarium while writing. This only excludes code that synchronizes on the same
      // object.
      synchronized (aquarium) {
	// The chosen name replaces the one the aquarium had, which sauver would otherwise keep.
	aquarium.setNomFichier(file);
	// Save failures are written to the information panel, not shown in a dialog.
	if(!aquarium.sauver(file)) {
	  panneauInformation.append(Erreur.getString("erreur_fenetreprincipale_sauver"));
	}
      }
    }
  }

  /**
   * Copie l'intégralité du texte du panneau dans un fichier.
   *
   * Cette méthode utilise un {@link java.awt.FileDialog} afin
   * de demander à l'utilisateur le nom du fichier où il veut
   * écrire le texte du panneau.
   */

  public void sauverPanneau() {
    String file=null;
    FileDialog fileDialog=null;
    fileDialog=new FileDialog(this, Langage.getString("sauver"),
	FileDialog.SAVE);
    fileDialog.setVisible(true);
    if(fileDialog.getFile() != null)
      file=fileDialog.getDirectory()+fileDialog.getFile();
    else {
      fileDialog.dispose();
      return;
    }
    fileDialog.dispose();
    if(!panneauInformation.sauver(file))
      FenetreDialog.afficher(this, Langage.getString("erreur"),
	  Langage.getString("impossible_de_sauver"), FenetreDialog.OK);

  }

  /**
   * Sauvegarde l'état actuel de l'aquarium dans le fichier.
   * Si l'aquarium a déjà un nom de fichier, il y est
   * inscrit directement, sinon un 
   * {@link java.awt.FileDialog} demande à l'utilisateur
   * de saisir le nom du fichier où il veut l'enregistrer.
   *
   * Utilise la méthode {@link Aquarium#sauver} de la classe {@link Aquarium}.
   */

  public void sauver() {
    String file=null;
    FileDialog fileDialog=null;
    if(aquarium != null) {
      file=aquarium.getNomFichier();
      // The dialog is shown only when the aquarium has no file name yet. Otherwise it saves
      // straight to that file.
      if(file == null) {
	fileDialog=new FileDialog(this, Langage.getString("sauver")+" "+
	    Langage.getString("aquarium"), FileDialog.SAVE);
	fileDialog.setVisible(true);
	if(fileDialog.getFile() != null)
	  file=fileDialog.getDirectory()+fileDialog.getFile();
	fileDialog.dispose();
	// annuler n'enregistre rien et n'est pas un échec
	if(file == null)
	  return;
      }
      synchronized (aquarium) {
	if(!aquarium.sauver(file)) {
	  panneauInformation.append(Erreur.getString("erreur_fenetreprincipale_sauver"));
	}
      }
    }
  }

  /**
   * Retourne la barre d'outils principale
   */

  public BarreOutilsPrincipale getBarre() {
    return barre;
  }

  /**
   * création d'un aquarium avec les paramètres courants
   * Si un aquarium existe déja, alors on change simplement la taille de la piste
   */

  public void creerAquarium() {
    // Does nothing while the window is hidden.
    if(isVisible()) {
      if(aquarium != null) {
	// If the track size is unchanged, the existing drawing is kept. A new size replaces the
	// PisteGraphique in the viewport and rebinds the aquarium to it.
	if(!parametres.getTaillePiste().equals(aquarium.getPisteGraphique().getTaille())) {
	  jScrollPane2.getViewport().remove(dessin);
	  
	  dessin=new PisteGraphique(parametres.getTaillePiste());
	  jScrollPane2.getViewport().add(dessin);
	  aquarium.setPisteGraphique(dessin);
	  pack();
	}
      } else {
	dessin=new PisteGraphique(parametres.getTaillePiste());
	jScrollPane2.getViewport().add(dessin);
	aquarium=new AquariumGraphique(parametres, dessin);
	pack();
	centrer();
      }
      // A new experience is created and described only for an aquarium loaded neither from a file
      // (no file name) nor from the files given at start (IMPORTE).
      panneauInformation.effacer();
      if(aquarium.getNomFichier() == null && GestionSimulation.ETAT_COURANT != GestionSimulation.IMPORTE)
	panneauInformation.append(aquarium.experienceType(menu.getExperienceNb()));
    }
  }

  /**
   * Met l'aquarium en mode accéléré
   */

  public void accelerer() {
    // Acceleration is only possible from the running state. Nothing is drawn while ACCELERER, and
    // Lancer has the whole track redrawn: the graphics are not reset here, where the running
    // simulation thread would draw on them at the same time.
    if(GestionSimulation.ETAT_COURANT == GestionSimulation.LANCER) {
      menu.accelerer();
      barre.accelerer();
      GestionSimulation.ETAT_COURANT=GestionSimulation.ACCELERER;
    }
  }
  
  /**
   * Affiche l'aide dans une boite de dialogue
   */

  public void aide() {
    FenetreDialog.afficher(this, Langage.getString("aide"),
	Langage.getString("texte_aide"), FenetreDialog.OK);
  }

  /**
   * Arrête la simulation : prévient le menu et la barre d'outils,
   * relâche le thread de l'aquarium et oublie le nom de fichier courant.
   */

  public void arreter() {
    menu.arreter();
    barre.arreter();
    // The state is ARRETER before the thread is woken, so a paused thread wakes into the stopped
    // state.
    GestionSimulation.ETAT_COURANT=GestionSimulation.ARRETER;
    synchronized (aquarium) {
      aquarium.notifyAll();
    }
    // Clearing the file name makes the next sauver() ask for a name.
    aquarium.setNomFichier(null);
  }

  /**
   * Met fin au programme et ferme la fenêtre.
   */

  public void quitter() {
    GestionSimulation.ETAT_COURANT=GestionSimulation.ARRETER;
    fermerFenetre();
  }

  /**
   * Construit une FenetrePrincipale avec les paramètres paramètres
   * C'est à partir de cette fenêtre que commence tout
   * l'Aquarium, la barre d'information
   * ainsi que le panneau d'affichage de l'aquarium y sont placés.
   *
   * @param parametres
   *
   */

  public FenetrePrincipale(Parametres parametres) {
    setTitle(Langage.getString("titre_fenetre_principale"));
    setIcone(NomIcones.NOM_IMG_PRINCIPALE_I);	// Icone de l'application
    // S'il existe, un objet paramètre est attribué à la FenetrePrincipale,
    // sinon des paramètres par défaut sont créés
    if(parametres != null)
      this.parametres=parametres;
    else
      this.parametres=new Parametres();
    // Panneau d'information
    panneauInformation=new Panneau();
    panneauInformation.setEditable(false);
    // barre de Menu
    menu=new MenuFenetrePrincipale(this);
    barre=new BarreOutilsPrincipale(this);
    jScrollPane1=new JScrollPane();
    jScrollPane2=new JScrollPane();
    // Mise en place de la barre de menu
    setJMenuBar(menu);
    // Ajout de la barre d'outils
    contentPane.add(barre, BorderLayout.NORTH);
    // Empty labels act as left and right margins around the drawing.
    contentPane.add(new Label(), BorderLayout.EAST);
    contentPane.add(new Label(), BorderLayout.WEST);
    Container tmp=new BoiteEntouree(Langage.getString("information"));
    tmp.setLayout(new GridLayout(1, 1));
    // Ajout du panneau d'information
    jScrollPane1.setOpaque(true);
    jScrollPane1.getViewport().add(panneauInformation);
    tmp.add(jScrollPane1);
    contentPane.add(tmp, BorderLayout.SOUTH);
    contentPane.add(jScrollPane2, BorderLayout.CENTER);
    setSize(SuperFenetre.NORMAL);
    centrer();
    setVisible(true);
  }

  /**
   * met l'aquarium en pause
   */

  public void pause() {
    // Pausing is only possible from the running state.
    if(GestionSimulation.ETAT_COURANT == GestionSimulation.LANCER) {
      menu.pause();
      barre.pause();
      // Le thread s'arrête de lui-même entre deux pas (AquariumGraphique.jeu), où il ne tient aucun
      // verrou : suspendu n'importe où, il pouvait tenir celui qu'attend l'affichage.
      GestionSimulation.ETAT_COURANT=GestionSimulation.PAUSE;
    }
  }

  /**
   * affiche la fenêtre des paramètres
   * Elle est crée avec sa fenêtre mère
   */

  public void afficheParametre() {
    // FenetreParametre shows itself in its constructor, so no reference is kept.
    new FenetreParametre(this);
  }

  /**
   * liste les vers de l'aquarium
   */

  public void lister() {
    // Nothing is printed when there is no aquarium, the simulation is stopped, or there is no worm
    // list.
    if(aquarium != null && GestionSimulation.ETAT_COURANT != GestionSimulation.ARRETER) {
      if(aquarium.getListeVer() == null)
	return;
      panneauInformation.append(aquarium.getListeVer().afficherVers());
    }
  }

  /**
   * Affiche la boite de dialogue "à propos"
   */

  public void aPropos() {
    new FenetreAPropos(this).setVisible(true);
  }

  /**
   * Lance l'aquarium, s'assure que l'aquarium n'existe pas déjà.
   * Si c'est le cas, il redémarre l'aquarium, sinon il l'initialise.
   *
   */

  public void lancer() {
    // Appel la méthode lancer du menu et de la barre d'outils
    menu.lancer();
    barre.lancer();
    // L'aquarium peut avoir été simplement mis en pause, ou être absent.
    if(GestionSimulation.ETAT_COURANT == GestionSimulation.PAUSE) {
      GestionSimulation.ETAT_COURANT=GestionSimulation.LANCER;
      synchronized (aquarium) {
	aquarium.notifyAll();
      }
    }
    // Stopped or imported: the aquarium is created or resized. A new thread is started,
    // replacing the old reference.
    if(GestionSimulation.ETAT_COURANT == GestionSimulation.ARRETER || GestionSimulation.ETAT_COURANT == GestionSimulation.IMPORTE) {
      creerAquarium();
      // Lance nécessairement l'aquarium dans le thread
      GestionSimulation.ETAT_COURANT=GestionSimulation.LANCER;
      // ETAT_COURANT is set to LANCER before the thread starts. The priority is set after start().
      thread=new Thread(aquarium);
      thread.start();
      thread.setPriority(4);
    }
    // si l'état de l'aquarium est "accéléré", il passe en état lancé
    // la piste est redessinée par le thread de la simulation entre deux pas, pour que deux
    // threads ne dessinent pas en même temps
    if(GestionSimulation.ETAT_COURANT == GestionSimulation.ACCELERER) {
      GestionSimulation.ETAT_COURANT=GestionSimulation.LANCER;
      aquarium.getPisteGraphique().aRedessiner=true;
    }
    GestionSimulation.ETAT_COURANT=GestionSimulation.LANCER;
  }

  /**
   * @return le {@link MenuFenetrePrincipale} associé
   */

  public MenuFenetrePrincipale getMenu() {
    return menu;
  }

  /**
   * Imprime les données intéressantes sur la population des vers.
   * - son age moyen
   * - ses caractéristiques génétiques moyennes
   * - ses caractéristiques morphologiques
   *
   */

  public void informer() {
    if(aquarium != null && GestionSimulation.ETAT_COURANT != GestionSimulation.ARRETER) {
      if(aquarium.getListeVer() == null)
	return;
      panneauInformation.append(aquarium.getListeVer().informer());
    }
  }

  /**
   * permet de charger les résultats contenus dans le fichier précisé
   * c'est à dire à charger dans le panneau les résultats
   * -! ne pas confondre avec charger un aquarium à partir d'un fichier !-
   */

  public void chargerPanneau() {
    String file=null;
    FileDialog fileDialog=null;
    fileDialog=new
	FileDialog(this, Langage.getString("charger"), FileDialog.LOAD);
    fileDialog.setVisible(true);
    if(fileDialog.getFile() != null)
      file=fileDialog.getDirectory()+fileDialog.getFile();
    else {
      fileDialog.dispose();
      return;
    }
    fileDialog.dispose();
    if(!panneauInformation.charger(file))
      FenetreDialog.afficher(this, Langage.getString("erreur"),
	  Langage.getString("impossible_de_charger"), FenetreDialog.OK);
  }

  /**
   * Constructeur par défaut de fenetre principale.
   *
   */

  public FenetrePrincipale() {
    // Starts from default parameters. Loaded files replace them later.
    this(new Parametres());
  }

  /**
   * efface le panneau d'information
   */

  public void effacer() {
    panneauInformation.effacer();
  }

  /**
   * constructeur ayant comme paramètre un tableau de chaînes
   * les arguments d'indices 2, 3 et 4 sont transmis à {@link #charger(String, String, String)}
   */

  public FenetrePrincipale(String[] args) {
    // Only indices 2, 3 and 4 are read, and missing ones stay null. Example: 4 arguments give
    // file=args[2], nomPiste=args[3], nomListeVers=null. charger is called even when all three are
    // null.
    this();
    String file=null;
    String nomPiste=null;
    String nomListeVers=null;
    // Récupération des arguments
    if(args != null) {
      if(args.length > 2)
	file=args[2];
      if(args.length > 3)
	nomPiste=args[3];
      if(args.length > 4)
	nomListeVers=args[4];
    }
    charger(file, nomPiste, nomListeVers);
  }
  
  /**
   * Loads an aquarium chosen by the user. Returns silently on cancel or a blank name.
   */
  public void charger() {
    String file=null;
    FileDialog fileDialog=null;
    fileDialog=new
	FileDialog(this, Langage.getString("charger")+" "+
	  Langage.getString("aquarium"), FileDialog.LOAD);
    fileDialog.setVisible(true);
    if(fileDialog.getFile() != null)
      file=fileDialog.getDirectory()+fileDialog.getFile();
    fileDialog.dispose();
    if(file==null)
      return;
    else if(file.trim().equals(""))
      return;
    // With no aquarium yet, the parameters come from the same name plus ".par". Example: "essai"
    // reads "essai.par".
    if(aquarium == null) {
      parametres=Parametres.charger(file+".par");
      dessin=new PisteGraphique(parametres.getTaillePiste());
      jScrollPane2.getViewport().add(dessin);
      aquarium=new AquariumGraphique(parametres, dessin);
    }
    Aquarium aqu=Aquarium.charger(file);
    // If loading fails, any aquarium just created above is kept, with its default state.
    if(aqu == null)
      return;
    aquarium.setAquarium(aqu);
    // Keeping the file name lets sauver() write back to it without asking.
    aquarium.setNomFichier(file);
    setParametres(aqu.getParametres());
  }

  /**
   * met ces Parametres
   *
   * @param parametres
   */

  public final boolean setParametres(Parametres parametres) {
    // A null argument is refused and returns false, leaving everything unchanged.
    if(parametres == null)
      return false;
    this.parametres=parametres;
    // The statics read by Ver and Genotype follow the parameters in force.
    parametres.setDiagonal(parametres.getDiagonal());
    parametres.setCouleurTypeHalo(parametres.getCouleurTypeHalo());
    parametres.setMinHalo(parametres.getMinHalo());
    parametres.setMaxHalo(parametres.getMaxHalo());
    // The food combo box in the toolbar is refilled from the new table before the aquarium
    // receives the parameters.
    barre.remplirComboNourriture(this.parametres.getTableNourriture());
    if(aquarium != null)
      aquarium.setParametres(this.parametres);
    return true;
  }

  /**
   * @return   les différents paramètres propres à la fenêtre
   */

  public final Parametres getParametres() {
    return parametres;
  }

  /**
   * Fonction principale
   * Lance le programme en créant une FenetrePrincipale
   * à partir des arguments saisis sur la ligne de commande (s'il y en a)
   */

  public static void main(String[] args) {
    new FenetrePrincipale(args).setVisible(true);
  }

  /**
   * permet d'ouvrir directement les fichiers qui vont générer l'aquarium :
   * le premier nom sert à charger les paramètres, les deux suivants
   * à charger l'aquarium.
   *
   * @param file fichier des paramètres
   * @param nomPiste premier fichier de l'aquarium : la piste
   * @param nomListeVers second fichier de l'aquarium : la liste de vers
   */

  protected void charger(String file, String nomPiste, String nomListeVers) {
    // Parameters are read from the file only when no aquarium exists yet.
    if(aquarium == null) {
      parametres=Parametres.charger(file);
      dessin=new PisteGraphique(parametres.getTaillePiste());
      jScrollPane2.getViewport().add(dessin);
      aquarium=new AquariumGraphique(parametres, dessin);
    }
    Aquarium aqu=Aquarium.charger(nomPiste, nomListeVers);
    if(aqu == null)
      return;
    aquarium.setAquarium(aqu);
    // The name is cleared, so the first sauver() asks where to write.
    aquarium.setNomFichier(null);
    // aqu holds no parameters: those read from the first file stay in force.
    setParametres(parametres);
    // le premier Lancer fait tourner ces vers sur cette piste
    GestionSimulation.ETAT_COURANT=GestionSimulation.IMPORTE;
  }

  /**
   * Reference aux paramètres de l'aquarium (objet
   * {@link Parametres}).
   */
  protected Parametres parametres=null;

  /** Zone défilante du panneau d'information */
  private JScrollPane jScrollPane1=null;

  /** Menu de la fenetre principale */
  private MenuFenetrePrincipale menu=null;

  /** Le panneau contenant le dessin */
  private JScrollPane jScrollPane2=null;

  /**
   * l'aquarium qui a été créé.
   */
  private AquariumGraphique aquarium=null;

  /**
   * panneau d'information concernant les données intéressantes
   * ou l'état en cours du programme. Il apparaît en bas de la fenêtre.
   */
  private Panneau panneauInformation=null;

  /**
   * la barre d'outils
   */
  private BarreOutilsPrincipale barre=null;

  /**
   * Le thread dans lequel se lance l'aquarium
   */
  private Thread thread=null;

  /**
   * le panneau qui contient tout le dessin...
   */
  private PisteGraphique dessin=null;

}
