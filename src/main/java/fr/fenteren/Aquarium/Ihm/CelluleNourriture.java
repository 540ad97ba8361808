package fr.fenteren.Aquarium.Ihm;

import fr.fenteren.Aquarium.Simulation.Langage;
import fr.fenteren.Aquarium.Simulation.Nourriture;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * <b>CelluleNourriture</b> est une classe dérivée de javax.swing.JLabel et
 * implantant l'interface ListCellRenderer.
 * Elle permet le formatage correct des cellules de la nourriture utilisée dans
 * un aquarium. Elle peut être à la fois utilisée pour une ComboBox que pour
 * la jList.
 */
public class CelluleNourriture  extends JLabel implements ListCellRenderer {
	/**
	 * Construit une objet de rendu de cellule pour nourriture.
	 * Par défaut la cellule possède un fond opaque.
	 */
	public CelluleNourriture() {
		super() ;
		setOpaque(true) ;
	}
	/** {@inheritDoc}*/
	public Component getListCellRendererComponent(JList list,
		Object objet,int index, boolean isSelected, boolean cellHasFocus){
		// A null value (an empty combo box, or no selection) shows an empty cell rather than the
		// previously drawn one.
		if(objet==null) {
			setText("") ;
			setIcon(null) ;
			return this ;
		}
		Nourriture temoin=new Nourriture('=') ;
		// Class names are compared, so only exact Nourriture instances match here. temoin is built
		// only to obtain that name.
		if(objet.getClass().getName().equals(temoin.getClass().getName())){
			Nourriture nourriture=(Nourriture) objet ;
			setText("'"+nourriture.getType()+"', "+nourriture.getValeur()) ;
			setIcon(MesIcones.getCouleur(nourriture.getCouleur())) ;
		} else if(objet.getClass().getName().equals(
			"java.lang.String") && (objet.toString().equals(Langage.getString("melange")))){
			setText((objet).toString()) ;
			setIcon(MesIcones.IMG_COULEURS[13]) ;
		} else {
			setText((objet).toString()) ;
			setIcon(MesIcones.IMG_AIDE) ;
		}
		setBackground(isSelected?Color.gray:Color.lightGray) ;
		setForeground(isSelected?Color.white:Color.black) ;
		return this ;
	}
}
