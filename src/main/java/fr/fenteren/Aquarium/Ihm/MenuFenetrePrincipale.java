/*
 * Builds the main window's bar of four menus and wires each entry to the matching action of
 * FenetrePrincipale through anonymous listeners. Beyond forwarding clicks, it holds two pieces of
 * state. One is the radio group choosing one of six experiments, which getExperienceNb reads back.
 * The other is the enabled state of the four run-control entries, set by lancer, pause, accelerer
 * or arreter, each passing a fixed pattern to activer. The constructor ends in the stopped
 * pattern. BarreOutilsPrincipale uses the same four patterns for its buttons, so menu and toolbar
 * agree only while both tables match.
 */
package fr.fenteren.Aquarium.Ihm;

import fr.fenteren.Aquarium.Simulation.Langage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
  * <b>MenuFenetrePrincipale</b> est la barre de menu de la FenetrePrincipale.
  * Chaque élément appelle l'action publique de même nom de la fenêtre.
  */
public class MenuFenetrePrincipale extends JMenuBar {
	/**
	  * Construit le menu de la fenêtre principale
	  * @param mere la fenêtre principale
	  */
	public MenuFenetrePrincipale(final FenetrePrincipale mere) {
		// Titles are fetched from Langage while the bar is built, so a language change needs a new
		// bar; the test builds a whole new window for English.
		JMenu menuFichier=new JMenu(Langage.getString("fichier")) ;
		JMenu menuPanneau=new JMenu(Langage.getString("panneau")) ;
		JMenu menuSimulation=new JMenu(Langage.getString("simulation")) ;
		JMenu menuExperience=new JMenu(Langage.getString("experience")) ;
		JMenu menuAide=new JMenu(Langage.getString("aide")) ;
		JMenuItem itemOuvrir=new JMenuItem(Langage.getString("ouvrir"),MesIcones.IMG_OUVRIR) ;
		JMenuItem itemSauver=new JMenuItem(Langage.getString("enregistrer"),MesIcones.IMG_SAUVER) ;
		JMenuItem itemSauverSous=new JMenuItem(Langage.getString("enregistrer_sous"),MesIcones.IMG_SAUVER_SOUS) ;
		JMenuItem itemQuitter=new JMenuItem(Langage.getString("quitter"),MesIcones.IMG_QUITTER) ;
		JMenuItem itemChargerPanneau=new JMenuItem(Langage.getString("charger")) ;
		JMenuItem itemSauverPanneau=new JMenuItem(Langage.getString("sauver")) ;
		JMenuItem itemEffacer=new JMenuItem(Langage.getString("effacer")) ;
		// Only these four entries are kept as fields, because activer changes their enabled state
		// after construction.
		itemLancer=new JMenuItem(Langage.getString("lancer"),MesIcones.IMG_LANCER) ;
		itemPause=new JMenuItem(Langage.getString("pause"),MesIcones.IMG_PAUSE) ;
		itemAccelerer=new JMenuItem(Langage.getString("accelerer"),MesIcones.IMG_ACCELERER) ;
		itemArreter=new JMenuItem(Langage.getString("arreter"),MesIcones.IMG_ARRETER) ;
		JMenuItem itemParametres=new JMenuItem(Langage.getString("parametres"),MesIcones.IMG_PARAMETRE) ;
		JMenuItem itemLister=new JMenuItem(Langage.getString("lister")) ;
		JMenuItem itemInformer=new JMenuItem(Langage.getString("informer")) ;
		JMenuItem itemAide=new JMenuItem(Langage.getString("aide"),MesIcones.IMG_AIDE) ;
		JMenuItem itemAPropos=new JMenuItem(Langage.getString("a_propos"),MesIcones.IMG_APROPOS) ;
		// Each listener only forwards the click to the window; nothing in the menu's own state
		// changes here.
		itemOuvrir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.charger() ; } } ) ;
		itemSauver.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.sauver() ; } } ) ;
		itemSauverSous.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.sauverSous() ; } } ) ;
		itemQuitter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.quitter() ; } } ) ;
		itemChargerPanneau.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.chargerPanneau() ; } } ) ;
		itemSauverPanneau.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.sauverPanneau() ; } } ) ;
		itemEffacer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.effacer() ; } } ) ;
		itemLancer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.lancer() ; } } ) ;
		itemPause.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.pause() ; } } ) ;
		itemAccelerer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.accelerer() ; } } ) ;
		itemArreter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.arreter() ; } } ) ;
		itemParametres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.afficheParametre() ; } } ) ;
		itemLister.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.lister() ; } } ) ;
		itemInformer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.informer() ; } } ) ;
		itemAide.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.aide() ; } } ) ;
		itemAPropos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.aPropos() ; } } ) ;
		// les six expériences de AquariumGraphique.experienceType, dans l'ordre de leur numéro
		ButtonGroup groupe=new ButtonGroup() ;
		// The array already has six slots at this point. The static key table is set when the
		// class loads, and the field initializer runs before the constructor body.
		for(int i=0; i<itemsExperience.length; i++) {
			// Only index 0 starts selected, so getExperienceNb returns 0 until the user picks
			// another experiment.
			itemsExperience[i]=new JRadioButtonMenuItem(Langage.getString(CLES_EXPERIENCES[i]),i==0) ;
			// The ButtonGroup keeps at most one entry selected; clicking one deselects the others.
			groupe.add(itemsExperience[i]) ;
			menuExperience.add(itemsExperience[i]) ;
		}
		menuFichier.add(itemOuvrir) ; menuFichier.add(itemSauver) ; menuFichier.add(itemSauverSous) ;
		menuFichier.addSeparator() ; menuFichier.add(itemQuitter) ;
		menuPanneau.add(itemChargerPanneau) ; menuPanneau.add(itemSauverPanneau) ; menuPanneau.add(itemEffacer) ;
		menuSimulation.add(itemLancer) ; menuSimulation.add(itemPause) ;
		menuSimulation.add(itemAccelerer) ; menuSimulation.add(itemArreter) ;
		// The experiment submenu is nested inside Simulation. As a JMenu it is also an
		// AbstractButton, which lets the test find it by its text like any other entry.
		menuSimulation.addSeparator() ; menuSimulation.add(menuExperience) ; menuSimulation.add(itemParametres) ;
		menuSimulation.addSeparator() ; menuSimulation.add(itemLister) ; menuSimulation.add(itemInformer) ;
		menuAide.add(itemAide) ; menuAide.add(itemAPropos) ;
		// The add order fixes the indices that getMenu uses: 0 file, 1 panel, 2 simulation, 3
		// help.
		add(menuFichier) ; add(menuPanneau) ; add(menuSimulation) ; add(menuAide) ;
		// la simulation est arrêtée au départ
		arreter() ;
	}
	/**
	  * Retourne le numéro de l'expérience choisie, 0 à 5.
	  */
	public int getExperienceNb() {
		// Scans in menu order and returns the first selected index. For example, picking the third
		// entry, "un_malin_tout_seul", gives 2.
		for(int i=0; i<itemsExperience.length; i++)
			if(itemsExperience[i].isSelected()) return i ;
		// Reached only if no entry is selected, in which case the first experiment is reported.
		return 0 ;
	}
	/** La simulation tourne : elle peut être mise en pause, accélérée ou arrêtée. */
	public void lancer() {
		// Running: Lancer is off and the other three are on.
		activer(false,true,true,true) ;
	}
	/** La simulation est en pause : elle peut reprendre ou être arrêtée. */
	public void pause() {
		// Same pattern as accelerer, with Lancer and Arrêter on, so the enabled entries alone do
		// not show which of the two states is current.
		activer(true,false,false,true) ;
	}
	/** La simulation est accélérée : Lancer la fait de nouveau dessiner. */
	public void accelerer() {
		activer(true,false,false,true) ;
	}
	/** La simulation est arrêtée : seul Lancer est possible. */
	public void arreter() {
		// Stopped: only Lancer is on. The test checks this through the Pause entry being disabled
		// after Arrêter.
		activer(true,false,false,false) ;
	}
	/**
	 * The arguments follow the menu order Lancer, Pause, Accélérer, Arrêter, which is also the
	 * order BarreOutilsPrincipale.activer takes.
	 */
	private void activer(boolean lancer,boolean pause,boolean accelerer,boolean arreter) {
		itemLancer.setEnabled(lancer) ;
		itemPause.setEnabled(pause) ;
		itemAccelerer.setEnabled(accelerer) ;
		itemArreter.setEnabled(arreter) ;
	}
	/** Les clés des noms des six expériences */
	private static final String[] CLES_EXPERIENCES= {"tout_hazard","tout_un_malin_tous_betes",
		"un_malin_tout_seul","moitie_halo_fixe","tous_intelligent","eprouvette"} ;
	/**
	 * One radio entry per key; each entry's index equals its experiment number.
	 */
	private JRadioButtonMenuItem[] itemsExperience=new JRadioButtonMenuItem[CLES_EXPERIENCES.length] ;
	private JMenuItem itemLancer=null ;
	private JMenuItem itemPause=null ;
	private JMenuItem itemAccelerer=null ;
	private JMenuItem itemArreter=null ;
}
