/*
 * Edits the genetic-algorithm settings of the Parametres held by the parent parameters dialog. The
 * constructor copies the current values into four text fields and two checkboxes, lays them out
 * and shows the dialog. Nothing reaches Parametres until OK, when actionOk parses the four numbers
 * and, only if all of them parse, writes all six values and closes. Annuler closes without
 * writing. getParametres is called again at OK time, so the changes go to whatever object the
 * parent returns then.
 */
package fr.fenteren.Aquarium.Ihm;

import fr.fenteren.Aquarium.Simulation.Langage;
import fr.fenteren.Aquarium.Simulation.Parametres;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
  * <b>FenetreConfigurerAlgoGenetic</b> est une classe dérivée de SuperDialog.
  * Elle permet la configuration de l'algorithme génétique des paramètres de la fenêtre mère.
  */
public class FenetreConfigurerAlgoGenetic extends SuperDialog {
	/**
	  * Construit une fenêtre permettant la configuration de l'algorithme génétique
	  * @param mere la fenêtre des paramètres, la valeur nulle ne sera pas acceptée
	  */
	public FenetreConfigurerAlgoGenetic(final FenetreParametre mere) {
		super(mere) ;
		setTitle(Langage.getString("titre_fenetre_conf_algo")) ;
		// Kept because actionOk has to reach the parent's Parametres long after the constructor
		// has returned.
		fenetreMere=mere ;
		contentPane.setLayout(new BorderLayout()) ;
		Parametres p=fenetreMere.getParametres() ;
		// Each field starts as String.valueOf of the stored int, so opening the dialog and
		// pressing OK straight away writes back the same values.
		tfTauxMutation=new TextField(String.valueOf(p.getTauxMutation())) ;
		tfNbMutation=new TextField(String.valueOf(p.getNbMutation())) ;
		tfTauxCrossingOver=new TextField(String.valueOf(p.getTauxCrossingOver())) ;
		tfTailleTranche=new TextField(String.valueOf(p.getTailleTrancheCrossingOver())) ;
		cbCrossEtMute=new Checkbox(Langage.getString("cross_et_mute"),p.getCrossEtMute()) ;
		cbDeuxFils=new Checkbox(Langage.getString("deux_fils"),p.getDeuxFils()) ;
		buttonAnnuler=new Button(Langage.getString("annuler")) ;
		buttonOk=new Button(Langage.getString("ok")) ;
		buttonOk.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actionOk() ;
				}
		} ) ;
		buttonAnnuler.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					fermerFenetre() ;
				}
		} ) ;
		// Four label-and-field pairs plus the two checkboxes make ten cells, which fill the 5 by 2
		// grid exactly; adding a row of settings means raising the row count.
		Container panneauCentre=new Panel() ;
		panneauCentre.setLayout(new GridLayout(5,2,5,5)) ;
		// The add order sets the order in which a search by component type finds the fields:
		// mutation rate 0, mutation count 1, crossing-over rate 2, slice size 3. The test depends
		// on these indices.
		panneauCentre.add(new Label(Langage.getString("taux_mutation"),Label.RIGHT)) ; panneauCentre.add(tfTauxMutation) ;
		panneauCentre.add(new Label(Langage.getString("nb_mutation"),Label.RIGHT)) ; panneauCentre.add(tfNbMutation) ;
		panneauCentre.add(new Label(Langage.getString("taux_crossingOver"),Label.RIGHT)) ; panneauCentre.add(tfTauxCrossingOver) ;
		panneauCentre.add(new Label(Langage.getString("taille_tranche"),Label.RIGHT)) ; panneauCentre.add(tfTailleTranche) ;
		panneauCentre.add(cbCrossEtMute) ; panneauCentre.add(cbDeuxFils) ;
		Container panneauBas=new Panel() ;
		panneauBas.setLayout(new GridLayout(1,3,4,4)) ;
		// The empty label takes the middle cell, which puts Annuler and OK in the two outer cells
		// of the three-column row.
		panneauBas.add(buttonAnnuler) ; panneauBas.add(new Label("")) ; panneauBas.add(buttonOk) ;
		contentPane.add(panneauCentre,BorderLayout.CENTER) ;
		contentPane.add(panneauBas,BorderLayout.SOUTH) ;
		// pack sizes the dialog from its grids before centrer and setVisible are called, so the
		// dialog is laid out before it is placed and shown.
		pack() ;
		centrer() ;
		// The dialog shows itself, so creating it is enough to open it.
		setVisible(true) ;
	}
	protected void actionOk() {
		// Every field is read before any is applied, so a bad number changes nothing and the
		// dialog stays open.
		try {
			// trim lets surrounding spaces through. An empty or non-integer text such as "" or
			// "2.5" throws NumberFormatException, which is what the test does with the slice-size
			// field.
			int tauxMutation=Integer.parseInt(tfTauxMutation.getText().trim()) ;
			int nbMutation=Integer.parseInt(tfNbMutation.getText().trim()) ;
			int tauxCrossingOver=Integer.parseInt(tfTauxCrossingOver.getText().trim()) ;
			int tailleTranche=Integer.parseInt(tfTailleTranche.getText().trim()) ;
			Parametres p=fenetreMere.getParametres() ;
			p.setTauxMutation(tauxMutation) ;
			p.setNbMutation(nbMutation) ;
			p.setTauxCrossingOver(tauxCrossingOver) ;
			p.setTailleTrancheCrossingOver(tailleTranche) ;
			// Checkbox states cannot fail to convert, so they are written after the numbers
			// without any check.
			p.setCrossEtMute(cbCrossEtMute.getState()) ;
			p.setDeuxFils(cbDeuxFils.getState()) ;
			fermerFenetre() ;
		} catch (NumberFormatException e) {
			// The error box is parented to this dialog. Nothing clears the fields, so the user
			// still sees the typed text and can correct it.
			FenetreDialog.afficher(this, Langage.getString("erreur"),
				Langage.getString("format_numerique"),FenetreDialog.OK) ;
		}
	}
	/**
	 * Set once in the constructor and read again by actionOk.
	 */
	private FenetreParametre fenetreMere=null ;
	private TextField tfTauxMutation=null ;
	private TextField tfNbMutation=null ;
	private TextField tfTauxCrossingOver=null ;
	private TextField tfTailleTranche=null ;
	private Checkbox cbCrossEtMute=null ;
	private Checkbox cbDeuxFils=null ;
	private Button buttonOk=null ;
	private Button buttonAnnuler=null ;
}
