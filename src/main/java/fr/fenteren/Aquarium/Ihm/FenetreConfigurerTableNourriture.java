/*
 * Edits a food table in a dialog. The type list offers only the types not yet used, and the colour
 * list offers every colour. Each row of the table list is a string "('t',valeur,couleur)".
 * actionAjouter and setTableNourritureToList build these rows and setListToTableNourriture parses
 * them back, so all three must keep the same format. Opening fills the rows from the parent
 * window's current table, and Ok hands the rebuilt table back to the parent. Load and Save go
 * through a file dialog and TableNourriture.charger and sauver.
 */
package fr.fenteren.Aquarium.Ihm;

import fr.fenteren.Aquarium.Simulation.Langage;
import fr.fenteren.Aquarium.Simulation.Nourriture;
import fr.fenteren.Aquarium.Simulation.TableNourriture;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
  * <b>FenetreConfigurerTableNourriture</b> est une classe dérivée de SuperDialog.
  * Elle permet la configuration d'une TableNourriture.
  */
public class FenetreConfigurerTableNourriture extends SuperDialog {
	/**
	  * Construit une fenêtre permettant la configuration de la table de nourriture de la fenêtre mère
	  * @param mere la fenêtre des paramètres, la valeur nulle ne sera pas acceptée
	  */
	public FenetreConfigurerTableNourriture(final FenetreParametre mere) {
		super(mere) ;
		setTitle(Langage.getString("titre_fenetre_conf_table")) ;
		fenetreMere=mere ;
		contentPane.setLayout(new BorderLayout()) ;
		buttonAnnuler=new Button(Langage.getString("annuler")) ;
		buttonOk=new Button(Langage.getString("ok")) ;
		buttonCharger=new Button(Langage.getString("charger")) ;
		buttonSauver=new Button(Langage.getString("sauver")) ;
		buttonAjouter=new Button(Langage.getString("ajouter")) ;
		buttonRetirer=new Button(Langage.getString("retirer")) ;
		tfValeur=new TextField("") ; tfValeur.setBackground(Color.white) ;
		listType=new List() ; listType.setBackground(Color.white) ;
		listTableFaite=new List() ; listTableFaite.setBackground(Color.white) ;
		listCouleur=new List() ; listCouleur.setBackground(Color.white) ;
		// init must run before any row is shown, since it fills the type and colour lists from
		// TableNourriture's static tables.
		init() ;
		buttonOk.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actionOk() ;
				}
		} ) ;
		buttonAnnuler.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actionAnnuler() ;
				}
		} ) ;
		buttonCharger.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actionCharger() ;
				}
		} ) ;
		buttonSauver.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actionSauver() ;
				}
		} ) ;
		buttonAjouter.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actionAjouter() ;
				}
		} ) ;
		buttonRetirer.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actionRetirer() ;
				}
		} ) ;
		Container panneauHaut=new Panel() ;
		panneauHaut.setLayout(new GridLayout(1,3,4,4)) ;
		panneauHaut.add(buttonCharger) ; panneauHaut.add(new Label("")) ; panneauHaut.add(buttonSauver) ;
		Container panneauBas=new Panel() ;
		panneauBas.setLayout(new GridLayout(1,3,4,4)) ;
		panneauBas.add(buttonAnnuler) ; panneauBas.add(new Label("")) ; panneauBas.add(buttonOk) ;
		Container panneauCentre=new Panel() ;
		panneauCentre.setLayout(new GridLayout(2,1,2,2)) ;
		Container box1=new BoiteEntouree(Langage.getString("construisez_votre_nourriture")) ;
		box1.setLayout(new GridLayout(2,3,2,2)) ;
		box1.add(listType) ; box1.add(listCouleur) ;
		Container panneauValeur=new Panel();
		panneauValeur.setLayout(new GridLayout(3,1)) ;
		panneauValeur.add(new Label(Langage.getString("valeur"))) ; panneauValeur.add(tfValeur) ;
		panneauValeur.add(new Label("")) ;
		box1.add(panneauValeur) ; box1.add(new Label("")) ;
		Container panneauAjout=new Panel() ;
		panneauAjout.setLayout(new GridLayout(3,1)) ;
		panneauAjout.add(new Label("")) ; panneauAjout.add(buttonAjouter) ; panneauAjout.add(new Label("")) ;
		box1.add(panneauAjout) ;
		panneauCentre.add(box1) ;
		Container box2=new BoiteEntouree(Langage.getString("la_table_nourriture")) ;
		box2.setLayout(new GridLayout(2,1,2,2)) ;
		box2.add(listTableFaite) ;
		Container panneauRetrait=new Panel() ;
		panneauRetrait.setLayout(new GridLayout(3,3)) ;
		panneauRetrait.add(new Label("")) ; panneauRetrait.add(new Label("")) ; panneauRetrait.add(new Label("")) ;
		panneauRetrait.add(new Label("")) ; panneauRetrait.add(buttonRetirer) ; panneauRetrait.add(new Label("")) ;
		panneauRetrait.add(new Label("")) ; panneauRetrait.add(new Label("")) ; panneauRetrait.add(new Label("")) ;
		box2.add(panneauRetrait) ;
		panneauCentre.add(box2) ;
		contentPane.add(panneauCentre,BorderLayout.CENTER) ;
		contentPane.add(panneauHaut,BorderLayout.NORTH) ;
		contentPane.add(panneauBas,BorderLayout.SOUTH) ;
		// Pre-fills the rows from the parent's current table; getParametres is called on the
		// parent here, so a null parent fails at this point.
		setTableNourritureToList(fenetreMere.getParametres().getTableNourriture()) ;
		pack() ;
		centrer() ;
		setVisible(true) ;
	}
	protected void actionSauver() {
		// sauver returns true when the file chooser is cancelled, so no message appears then.
		if(!sauver()) FenetreDialog.afficher(new Frame(), Langage.getString("erreur"),
			Langage.getString("format_numerique"),FenetreDialog.OK) ;
	}
	protected void actionRetirer() {
		try {
			// With no row selected s is null, and the exception that follows is swallowed, so
			// every list is left as it was.
			String s=listTableFaite.getSelectedItem() ;
			listTableFaite.remove(s) ;
			// le type se trouve juste après la première apostrophe
			int index=0 ;
			while((s.charAt(index))!='\'') index++ ;
			index++ ;
			// For "('a',2.5,X)" the apostrophe is at 1, so index becomes 2 and "a" goes back to
			// the type list, appended at its end rather than at its former position.
			listType.add(s.substring(index,index+1)) ;
		} catch (Exception e) {}
	}
	protected void actionOk() {
		// An empty table is refused with an error dialog, and the window stays open.
		if(listTableFaite.getItemCount()!=0 ) {
			fenetreMere.setTableNourriture(setListToTableNourriture()) ;
			this.fermerFenetre() ;
		} else FenetreDialog.afficher(this, Langage.getString("erreur"),
			Langage.getString("table_vide"),FenetreDialog.OK) ;
	}
	protected void actionCharger() {
		// charger returns true when the file chooser is cancelled, so no message appears then.
		if(!charger()) FenetreDialog.afficher(new Frame(), Langage.getString("erreur"),
			Langage.getString("format_numerique"),FenetreDialog.OK) ;
	}
	protected void actionAnnuler() {
		this.fermerFenetre() ;
	}
	protected void actionAjouter() {
		String str=null ;
		String str2=null ;
		float nb=Float.MAX_VALUE ;
		try {
			str=listType.getSelectedItem() ;
			str2=listCouleur.getSelectedItem() ;
			// Text that is not a number makes parseFloat throw, and the catch drops the addition
			// silently; nb keeps Float.MAX_VALUE as the not-parsed marker checked just below.
			nb=Float.parseFloat(tfValeur.getText()) ;
			if(str!=null && str2!=null && nb!=Float.MAX_VALUE ){
				listTableFaite.add("('"+str+"',"+nb+","+str2+")") ;
				// Taking the type out of the list keeps the same type from being added twice
				// through this dialog.
				listType.remove(str) ;
			}
		} catch (Exception e) {}
	}
	private boolean sauver() {
		// The helper Frame only parents the file dialog; both are disposed on the cancel path and
		// on the chosen-file path.
		Frame fenetreAide=new Frame() ;
		FileDialog fd=new FileDialog(fenetreAide,Langage.getString("sauver")
			+" "+Langage.getString("table_nourriture"),FileDialog.SAVE) ;
		fd.setVisible(true) ;
		if(fd.getFile()!=null)
			{
			String fileFin=fd.getDirectory()+fd.getFile() ;
			fd.dispose() ;
			fenetreAide.dispose() ;
			if(fileFin==null) return false ;
			if(fileFin.trim().equals("")) return false ;
			// Succeeds only when TableNourriture.sauver reports success for the table rebuilt from
			// the current rows.
			if(setListToTableNourriture().sauver(fileFin)) return true ;
			else return false ;
			}
		else {
			fd.dispose() ;
			fenetreAide.dispose() ;
			// annuler n'est pas un échec
			return true ;
			}
	}
	private void init() {
		// Clearing all three lists first means every caller starts from an empty table and the
		// full type list.
		listType.removeAll() ;
		listCouleur.removeAll() ;
		listTableFaite.removeAll() ;
		for(int i=0; i<TableNourriture.tableType.length; i++)
			listType.add(""+TableNourriture.tableType[i]) ;
		for(int i=0; i<TableNourriture.tableCouleur.length; i++)
			listCouleur.add(Nourriture.colorToString(TableNourriture.tableCouleur[i])) ;
	}
	private boolean charger() {
		Frame fenetreAide=new Frame() ;
		FileDialog fd=new FileDialog(fenetreAide,Langage.getString("charger")
			+" "+Langage.getString("table_nourriture"),FileDialog.LOAD) ;
		fd.setVisible(true) ;
		if(fd.getFile()!=null)
			{
			String fileFin=fd.getDirectory()+fd.getFile() ;
			fd.dispose() ;
			fenetreAide.dispose() ;
			if(fileFin==null) return false ;
			if(fileFin.trim().equals("")) return false ;
			TableNourriture table=null ;
			// A null result from TableNourriture.charger counts as a failed load and returns
			// before the lists are touched.
			if((table=TableNourriture.charger(fileFin))==null) return false ;
			setTableNourritureToList(table) ;
			}
		else {
			fd.dispose() ;
			fenetreAide.dispose() ;
			// annuler n'est pas un échec
			return true ;
			}
		return true ;
	}
	private TableNourriture setListToTableNourriture() {
		TableNourriture table=new TableNourriture() ;
		// chaque ligne a la forme ('type',valeur,couleur)
		for(int i=0; i<listTableFaite.getItemCount(); i++) {
			// Characters 0 to 4 are "('t',", so the value starts at 5. For "('a',2.5,X)" the scan
			// stops at the comma at 8, giving "2.5". The type is the character at 2, and the
			// colour is "X", found between that comma and the closing parenthesis. This works only
			// for one-character types.
			int index=5 ;
			String s=listTableFaite.getItem(i) ;
			while(s.charAt(index)!=',') index++ ;
			Nourriture nourriture=new Nourriture(s.substring(2,3).charAt(0),
				Float.parseFloat(s.substring(5,index))) ;
			nourriture.setCouleur(Nourriture.stringToColor(s.substring(index+1,s.length()-1))) ;
			table.putNourriture(nourriture) ;
		}
		return table ;
	}
	private void setTableNourritureToList(TableNourriture table) {
		if(table==null) return ;
		Nourriture[] list=table.lister() ;
		try {
			// Because init resets the lists, a loaded table replaces the rows instead of adding to
			// them; if any row fails, the catch calls init again and the dialog shows an empty
			// table.
			init() ;
			for(int i=0; i<list.length; i++) {
			listTableFaite.add("('"+list[i].getType()+"',"+
				list[i].getValeur()+","+
				Nourriture.colorToString(list[i].getCouleur())+")") ;
			// Each type already in the table leaves the type list, so it cannot be added a second
			// time.
			listType.remove(""+list[i].getType()) ;
			}
		} catch (Exception e) {
			init() ; }
	}
	private TextField tfValeur=null ;
	private Button buttonAnnuler=null ;
	/**
	 * Holds the types still available to add, as one-character strings.
	 */
	private List listType=null ;
	private Button buttonOk=null ;
	private Button buttonCharger=null ;
	/**
	 * Receives the rebuilt table when Ok is pressed.
	 */
	private FenetreParametre fenetreMere=null ;
	private List listCouleur=null ;
	/**
	 * Holds one string row per food, in the format read back by setListToTableNourriture.
	 */
	private List listTableFaite=null ;
	private Button buttonSauver=null ;
	private Button buttonRetirer=null ;
	private Button buttonAjouter=null ;
}
