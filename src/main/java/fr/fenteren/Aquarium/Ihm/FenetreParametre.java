package fr.fenteren.Aquarium.Ihm;

import fr.fenteren.Aquarium.Simulation.Langage;
import fr.fenteren.Aquarium.Simulation.Parametres;
import fr.fenteren.Aquarium.Simulation.TableNourriture;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dialog for editing a copy of the main window's parameters. Nothing reaches the main window until
 * OK or Annuler calls setParametres on it.
 */
public class FenetreParametre extends SuperDialog {

  /**
   * Permet de mettre à jour la table de nourriture des paramètres
   */

  public void setTableNourriture(TableNourriture tableNourriture) {
    // The panel is refreshed from getCas() right after the table changes, so it reflects the new
    // food table.
    newParametres.setTableNourriture(tableNourriture);
    panneauParametres.setCas(newParametres.getCas());
  }

  /**
   * permet de sauvegarder dans un fichier les paramètres actuels
   *
   * @return un boolean égal vrai si l'opération s'est bien passée, faux sinon
   */

  public boolean sauver() {
    // A cancelled or empty file name returns false, just as a failed save does. actionSauver shows
    // the same error dialog for both.
    String file=null;
    FileDialog fileDialog=null;
    // The FileDialog is owned by a hidden Frame, and both are disposed on every path out.
    Frame frame=new Frame();
    fileDialog=new
	FileDialog(frame, Langage.getString("sauver")+" "+
	  Langage.getString("parametres"), FileDialog.SAVE);
    fileDialog.setVisible(true);
    if(fileDialog.getFile() != null)
      file=fileDialog.getDirectory()+fileDialog.getFile();
    else {
      fileDialog.dispose();
      frame.dispose();
      return false;
    }
    fileDialog.dispose();
    frame.dispose();
    if(file==null)
      return false;
    else if(file.trim().equals(""))
      return false;
    else if(panneauParametres.accepterParametres(newParametres))
      return newParametres.sauver(file);
    else
      return false;
  }

  /**
   * @return   la table de nourriture 
   */

  public TableNourriture getTableNourriture() {
    return newParametres.getTableNourriture();
  }

  /**
   * constructeur de FenetreParametre
   *
   * @param mere   la fenêtre qui a créé cette fenêtre
   */

  public FenetreParametre(FenetrePrincipale mere) {
    super(mere);
    fenetreMere=mere;
    setTitle(Langage.getString("titre_fenetre_parametre"));
    contentPane.setLayout(new BorderLayout());
    // Each field gets its own clone() of the parent's parameters. oldParametres is kept for
    // Annuler, and newParametres is the one the panel edits.
    oldParametres = (Parametres)mere.getParametres().clone();
    newParametres = (Parametres)mere.getParametres().clone();
    panneauParametres=new PanneauParametres(this);
    buttonAnnuler=new Button(Langage.getString("annuler"));
    buttonDefaut=new Button(Langage.getString("defaut"));
    buttonOk=new Button(Langage.getString("ok"));
    buttonCharger=new Button(Langage.getString("charger"));
    buttonSauver=new Button(Langage.getString("enregistrer"));
    // Ajout du listener du bouton \"Annuler\"
    buttonAnnuler.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
	actionAnnuler();
      }
    });
    // Ajout du listener du bouton \"OK\"
    buttonOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
	actionOk();
      }
    });
    // Ajout du listener du bouton \"Charger\"
    buttonCharger.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
	actionCharger();
      }
    });
    // Ajout du listener du bouton \"Enregistrer\"
    buttonSauver.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
	actionSauver();
      }
    });
    // Ajout du listener du bouton \"Par défaut\"
    buttonDefaut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
	actionDefaut();
      }
    });
    // Ajout d'un panneau pour les trois buttons
    Container tmp=new Panel();
    // One row of three buttons with 5-pixel gaps.
    tmp.setLayout(new GridLayout(1, 3, 5, 5));
    tmp.add(buttonAnnuler);
    tmp.add(buttonDefaut);
    tmp.add(buttonOk);
    // Ajout de panneauBoutons par défaut dans la fenêtre
    contentPane.add(tmp, BorderLayout.SOUTH);
    tmp=new Panel();
    tmp.setLayout(new GridLayout(1, 3));
    tmp.add(buttonCharger);
    // An empty label fills the middle column, so Charger and Enregistrer sit at the two ends.
    tmp.add(new Label(""));
    tmp.add(buttonSauver);
    contentPane.add(tmp, BorderLayout.NORTH);
    // Ajout du panneau des différents panneaux
    contentPane.add(panneauParametres, BorderLayout.CENTER);
    // Rendu comme on souhaite qu'il soit
    pack();
    centrer();
    setVisible(true);
  }

  /**
   * @return   l'objet Parametres en cours de modification suivant les modifications apportées via cette fenêtre de dialogue.
   */

  public Parametres getParametres() {
    return newParametres;
  }

  /**
   * mise en place des paramètres suivant les choix de l'utilisateur
   */

  protected void actionOk() {
    // If the panel rejects the values, the dialog stays open and shows the error. The parent keeps
    // its current parameters.
    if(panneauParametres.accepterParametres(newParametres)) {
      this.fenetreMere.setParametres(newParametres);
      this.fermerFenetre();
    } else
      FenetreDialog.afficher(this, Langage.getString("erreur"),
	  Langage.getString("format_numerique"), FenetreDialog.OK);
  }

  /**
   * mise en place des paramètres par défaut
   */

  protected void actionDefaut() {
    // Only newParametres is reset to defaults. oldParametres is untouched, so Annuler still
    // restores the state from when the dialog opened.
    newParametres = new Parametres();
    panneauParametres.setParametre(newParametres);
  }

  /** 
   * charge des paramètres à partir d'un fichier
   */

  protected void actionCharger() {
    if(!charger())
      FenetreDialog.afficher(fenetreMere, Langage.getString("erreur"),
	  Langage.getString("format_numerique"), FenetreDialog.OK);

  }

  /**
   * permet de sauvegarder dans un fichier les paramètres actuels
   * si une erreur se produit, une alerte s'affiche
   */

  protected void actionSauver() {
    if(!sauver())
      FenetreDialog.afficher(fenetreMere, Langage.getString("erreur"),
	  Langage.getString("format_numerique"), FenetreDialog.OK);
  }

  /**
   * permet de ne pas changer les paramètres en cours
   */

  protected void actionAnnuler() {
    // Hands the parent the clone taken at construction. This also undoes anything applied to the
    // parent through this dialog.
    fenetreMere.setParametres(oldParametres);
    fermerFenetre();
  }

  /**
   * ferme la fenêtre, quelle que soit la sortie (OK, Annuler ou la case de fermeture) :
   * les halos et la vision redeviennent ceux des paramètres de la fenêtre principale
   */

  protected void fermerFenetre() {
    fenetreMere.setParametres(fenetreMere.getParametres());
    super.fermerFenetre();
  }

  /**
   * la méthode cherche le fichier à charger, le charge et met à jour le panneau
   * utilise un {@link java.awt.FileDialog} pour demander le nom du fichier à charger
   */

  private boolean charger() {
    String file=null;
    FileDialog fileDialog=null;
    Frame frame=new Frame();
    fileDialog=new
	FileDialog(frame, Langage.getString("charger")+" "+
	  Langage.getString("parametres"), FileDialog.LOAD);
    fileDialog.setVisible(true);
    if(fileDialog.getFile() != null)
      file=fileDialog.getDirectory()+fileDialog.getFile();
    else {
      fileDialog.dispose();
      frame.dispose();
      return false;
    }
    fileDialog.dispose();
    frame.dispose();
    if(file==null)
      return false;
    else if(file.trim().equals(""))
      return false;
    // les paramètres en cours ne sont remplacés que si le chargement réussit
    Parametres charges = Parametres.charger(file);
    if(charges != null) {
      newParametres = charges;
      panneauParametres.setParametre(newParametres);
      return true;
    } else
      return false;
  }

  /**
   * Les anciens paramètres pour pouvoir les rétablir si l'utilisateur
   * appuie sur le bouton annuler
   */

  private Parametres oldParametres=null;

  /**
   * La FenetrePrincipale
   */

  private FenetrePrincipale fenetreMere=null;


  private PanneauParametres panneauParametres=null;


  /**
   * Les nouveaux paramètres en cours de création
   */

  private Parametres newParametres=null;

  /*** Les boutons interface de la fenêtre ***/

  private Button buttonSauver=null;

  private Button buttonCharger=null;

  /**
   * le bouton d'acceptation des paramètres et de fermeture de la fenêtre
   */

  private Button buttonOk=null;

  /**
   * le bouton qui remet tout aux valeurs par défaut
   */

  private Button buttonDefaut=null;

  private Button buttonAnnuler=null;

}
