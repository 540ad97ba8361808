package fr.fenteren.Aquarium.Ihm;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
  * <b>BoiteEntouree</b> est une classe dérivée de javax.swing.JPanel. <br>
  * Elle permet de créer un panneau possédant un fin cadre entourant son contenu.
  */
public class BoiteEntouree extends JPanel {
	/**
	  * Construit une boite d'une étiquette donnée et d'une certaine couleur.
	  * @param label l'étiquette de la boite
	  * @param couleur la couleur des caractères du label, noire si nulle
	  */
	public BoiteEntouree(String label,Color couleur) {
		if(couleur==null) couleur=Color.black ;
		maBordure=new EtchedBorder() ;
		// The spaces keep the title text off the etched line. A null label still produces a title,
		// shown as " null ".
		maBordureTitree=new TitledBorder(
			maBordure," "+label+" ",TitledBorder.LEFT,
			TitledBorder.TOP, null, couleur) ;
		setBorder(maBordureTitree) ;
		setOpaque(true);
	}
	/**
	  * Construit une boite sans étiquette et de couleur noire.
	  */
	public BoiteEntouree() {
		this("") ;
	}
	/**
	  * Construit une boite d'une étiquette donnée et de couleur noire
	  * @param label l'étiquette de la boite
	  */
	public BoiteEntouree(String label) {
		this(label,Color.black) ;
	}
	/**
	  * Permet de redéfinir une étiquette pour la boite.
	  * @param label l'étiquette, ignorée si nulle
	  */
	public void setLabel(String label) {
		// The new title is set as given, without the padding spaces the constructor adds, so its
		// spacing differs from the first title.
		if(label!=null) maBordureTitree.setTitle(label) ;
	}
	private TitledBorder maBordureTitree=null ;
	private EtchedBorder maBordure=null ;
}
