/*
 * Edits the halo settings of the parent dialog's Parametres: a fixed-halo count, an adjustment
 * coefficient, minimum and maximum halo sizes, and two flags. The constructor fills the fields
 * from the current values and shows the dialog. actionOk first parses the three ints and the
 * float, then writes all six values through getParametres and closes. Annuler closes and writes
 * nothing.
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
  * <b>FenetreConfigurerHalo</b> est une classe dérivée de SuperDialog.
  * Elle permet la configuration des halos des paramètres de la fenêtre mère.
  */
public class FenetreConfigurerHalo extends SuperDialog {
	/**
	  * Construit une fenêtre permettant la configuration des halos
	  * @param mere la fenêtre des paramètres, la valeur nulle ne sera pas acceptée
	  */
	public FenetreConfigurerHalo(final FenetreParametre mere) {
		super(mere) ;
		setTitle(Langage.getString("titre_fenetre_conf_halo")) ;
		// Kept so that actionOk can reach the parent's Parametres after construction.
		fenetreMere=mere ;
		contentPane.setLayout(new BorderLayout()) ;
		Parametres p=fenetreMere.getParametres() ;
		tfNbHaloFixe=new TextField(String.valueOf(p.getNbHaloFixe())) ;
		// The coefficient is a float. Float.parseFloat reads back String.valueOf of any float as
		// that same float, so an untouched field keeps its value exactly.
		tfCoeffAjustement=new TextField(String.valueOf(p.getCoeffAjustementHalo())) ;
		tfMinHalo=new TextField(String.valueOf(p.getMinHalo())) ;
		tfMaxHalo=new TextField(String.valueOf(p.getMaxHalo())) ;
		cbCouleurTypeHalo=new Checkbox(Langage.getString("couleur_halo"),p.getCouleurTypeHalo()) ;
		cbDiagonal=new Checkbox(Langage.getString("compter_diagonale"),p.getDiagonal()) ;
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
		// Four label-and-field pairs plus two checkboxes fill the ten cells of the 5 by 2 grid.
		Container panneauCentre=new Panel() ;
		panneauCentre.setLayout(new GridLayout(5,2,5,5)) ;
		panneauCentre.add(new Label(Langage.getString("nb_halo_fixe"),Label.RIGHT)) ; panneauCentre.add(tfNbHaloFixe) ;
		panneauCentre.add(new Label(Langage.getString("coeff_ajustement_halo"),Label.RIGHT)) ; panneauCentre.add(tfCoeffAjustement) ;
		// A search by component type finds the fields in add order: fixed count 0, coefficient 1,
		// minimum 2, maximum 3. The checkboxes come in the order colour 0, diagonal 1. The test's
		// halo helper relies on these indices.
		panneauCentre.add(new Label(Langage.getString("min_halo"),Label.RIGHT)) ; panneauCentre.add(tfMinHalo) ;
		panneauCentre.add(new Label(Langage.getString("max_halo"),Label.RIGHT)) ; panneauCentre.add(tfMaxHalo) ;
		panneauCentre.add(cbCouleurTypeHalo) ; panneauCentre.add(cbDiagonal) ;
		Container panneauBas=new Panel() ;
		panneauBas.setLayout(new GridLayout(1,3,4,4)) ;
		// The blank label fills the middle cell so the two buttons sit at the ends of the row.
		panneauBas.add(buttonAnnuler) ; panneauBas.add(new Label("")) ; panneauBas.add(buttonOk) ;
		contentPane.add(panneauCentre,BorderLayout.CENTER) ;
		contentPane.add(panneauBas,BorderLayout.SOUTH) ;
		pack() ;
		centrer() ;
		// The dialog shows itself, so creating it is enough to open it.
		setVisible(true) ;
	}
	protected void actionOk() {
		// Every field is read before any is applied, so a bad number changes nothing and the
		// dialog stays open.
		try {
			int nbHaloFixe=Integer.parseInt(tfNbHaloFixe.getText().trim()) ;
			// Besides plain decimals, Float.parseFloat accepts forms such as "1e-1", "NaN" or a
			// trailing f. Only text that is not a float at all, an empty field included, is
			// refused.
			float coeffAjustement=Float.parseFloat(tfCoeffAjustement.getText().trim()) ;
			// The minimum and the maximum are parsed and stored independently of each other.
			int minHalo=Integer.parseInt(tfMinHalo.getText().trim()) ;
			int maxHalo=Integer.parseInt(tfMaxHalo.getText().trim()) ;
			Parametres p=fenetreMere.getParametres() ;
			p.setNbHaloFixe(nbHaloFixe) ;
			p.setCoeffAjustementHalo(coeffAjustement) ;
			p.setMinHalo(minHalo) ;
			p.setMaxHalo(maxHalo) ;
			// The two flags cannot fail, so they are applied last with no check.
			p.setCouleurTypeHalo(cbCouleurTypeHalo.getState()) ;
			p.setDiagonal(cbDiagonal.getState()) ;
			fermerFenetre() ;
		} catch (NumberFormatException e) {
			// Shown with this dialog as parent. This dialog stays open with the typed text in
			// place.
			FenetreDialog.afficher(this, Langage.getString("erreur"),
				Langage.getString("format_numerique"),FenetreDialog.OK) ;
		}
	}
	/**
	 * Set in the constructor; actionOk uses it to reach the parameters.
	 */
	private FenetreParametre fenetreMere=null ;
	private TextField tfNbHaloFixe=null ;
	private TextField tfCoeffAjustement=null ;
	private TextField tfMinHalo=null ;
	private TextField tfMaxHalo=null ;
	private Checkbox cbCouleurTypeHalo=null ;
	private Checkbox cbDiagonal=null ;
	private Button buttonOk=null ;
	private Button buttonAnnuler=null ;
}
