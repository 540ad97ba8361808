package fr.fenteren.Aquarium.Ihm;

import fr.fenteren.Aquarium.Simulation.Langage;
import fr.fenteren.Aquarium.Simulation.Nourriture;
import fr.fenteren.Aquarium.Simulation.TableNourriture;

import javax.swing.JComboBox;

/**
 * <b>ComboNourriture</b> est une classe dérivée de javax.swing.JComboBox.
 * Elle permet d'avoir un en-rubrique en plus de la liste affichée contenant
 * les différents types de nourriture d'une TableNourriture. Pour ce faire
 * elle utilise un rendu de cellule de type chaine de caractère pour cette
 * en-rubrique.
 */
public class ComboNourriture extends JComboBox {
	/**
	 * Construit une combo avec une table de nourriture donnée.
	 * @param table la TableNourriture à afficher
	 */
	public ComboNourriture(TableNourriture table) {
		// this() installs the CelluleNourriture renderer before any item is added.
		this() ;
		addTableNourriture(table) ;
	}
	/**
	 * Permet d'ajouter à la combo les types de nourriture de la TableNourriture donnée.
	 * L'opération entraine l'effacement de tout le contenu préexistant de la combo.
	 * @param table la TableNourriture à utiliser
	 */
	public void addTableNourriture(TableNourriture table) {
		if(table==null) return ;
		Nourriture[] list= table.lister() ;
		if((this.getItemCount())!=0)this.removeAllItems() ;
		// au moins deux nourritures --> ajout du mélange
		if(list.length>=2) this.addItem(Langage.getString("melange")) ;
		// Foods are added in the reverse of the order lister returns.
		for(int i=list.length-1; i>=0; i--) this.addItem(list[i]) ;
	}
	/**
	 * Construit une simple ComboNourriture utilisant le rendu CelluleNourriture.
	 */
	public ComboNourriture() {
		super() ;
		this.setRenderer(new CelluleNourriture()) ;
	}
}
