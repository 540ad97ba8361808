package fr.fenteren.Aquarium.Ihm;

import fr.fenteren.Aquarium.Simulation.GestionSimulation;
import fr.fenteren.Aquarium.Simulation.Langage;
import fr.fenteren.Aquarium.Simulation.Nourriture;
import fr.fenteren.Aquarium.Simulation.PisteGraphique;
import fr.fenteren.Aquarium.Simulation.TableNourriture;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
  * <b>BarreOutilsPrincipale</b> est la barre d'outils de la FenetrePrincipale.
  * Outre les boutons de la simulation, elle donne le choix de la nourriture
  * placée d'un clic sur la piste : son type, la taille du pinceau et la quantité.
  */
public class BarreOutilsPrincipale extends JToolBar {
	/**
	  * Construit la barre d'outils de la fenêtre principale
	  * @param mere la fenêtre principale
	  */
	public BarreOutilsPrincipale(final FenetrePrincipale mere) {
		JButton boutonOuvrir=bouton(MesIcones.IMG_OUVRIR,"ouvrir") ;
		JButton boutonSauver=bouton(MesIcones.IMG_SAUVER,"enregistrer") ;
		JButton boutonParametres=bouton(MesIcones.IMG_PARAMETRE,"parametres") ;
		boutonLancer=bouton(MesIcones.IMG_LANCER,"lancer") ;
		boutonPause=bouton(MesIcones.IMG_PAUSE,"pause") ;
		boutonAccelerer=bouton(MesIcones.IMG_ACCELERER,"accelerer") ;
		boutonArreter=bouton(MesIcones.IMG_ARRETER,"arreter") ;
		comboNourriture=new ComboNourriture(mere.getParametres().getTableNourriture()) ;
		comboNourriture.setToolTipText(Langage.getString("nourriture")) ;
		final JComboBox comboPinceau=new JComboBox() ;
		comboPinceau.setToolTipText(Langage.getString("pinceau")) ;
		comboPinceau.addItem(Langage.getString("partout")) ;
		for(int i=0; i<TAILLES_PINCEAU.length; i++) comboPinceau.addItem(""+TAILLES_PINCEAU[i]) ;
		final JComboBox comboQuantite=new JComboBox() ;
		comboQuantite.setToolTipText(Langage.getString("quantite")) ;
		for(int i=0; i<QUANTITES.length; i++) comboQuantite.addItem(""+QUANTITES[i]) ;
		comboQuantite.setSelectedItem(""+PisteGraphique.QUANTITE_NOURRITURE) ;
		final JToggleButton boutonNourrir=new JToggleButton(MesIcones.IMG_NOURRITURE,
			GestionSimulation.NOURRIRE_MANUELLEMENT) ;
		boutonNourrir.setToolTipText(Langage.getString("nourrir_periodiquement")) ;
		boutonOuvrir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.charger() ; } } ) ;
		boutonSauver.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.sauver() ; } } ) ;
		boutonParametres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.afficheParametre() ; } } ) ;
		boutonLancer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.lancer() ; } } ) ;
		boutonPause.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.pause() ; } } ) ;
		boutonAccelerer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.accelerer() ; } } ) ;
		boutonArreter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { mere.arreter() ; } } ) ;
		// la ligne "mélange" place tous les types de la table, une nourriture seulement le sien
		comboNourriture.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object choix=comboNourriture.getSelectedItem() ;
				if(choix instanceof Nourriture) PisteGraphique.TYPE_NOURRITURE=((Nourriture)choix).getType() ;
				else PisteGraphique.TYPE_NOURRITURE='*' ;
		} } ) ;
		// la première ligne répand la nourriture sur toute la piste (-1)
		comboPinceau.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int index=comboPinceau.getSelectedIndex() ;
				PisteGraphique.TAILLE_PINCEAU=(index<=0)?-1:TAILLES_PINCEAU[index-1] ;
		} } ) ;
		comboQuantite.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PisteGraphique.QUANTITE_NOURRITURE=QUANTITES[comboQuantite.getSelectedIndex()] ;
		} } ) ;
		boutonNourrir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				GestionSimulation.NOURRIRE_MANUELLEMENT=boutonNourrir.isSelected() ;
		} } ) ;
		add(boutonOuvrir) ; add(boutonSauver) ; add(boutonParametres) ;
		addSeparator() ;
		add(boutonLancer) ; add(boutonPause) ; add(boutonAccelerer) ; add(boutonArreter) ;
		addSeparator() ;
		add(comboNourriture) ; add(comboPinceau) ; add(comboQuantite) ; add(boutonNourrir) ;
		// la simulation est arrêtée au départ
		arreter() ;
	}
	/**
	  * Remplit la liste des nourritures avec celles de la table donnée.
	  * @param table la table de nourriture
	  */
	public void remplirComboNourriture(TableNourriture table) {
		comboNourriture.addTableNourriture(table) ;
	}
	/** La simulation tourne : elle peut être mise en pause, accélérée ou arrêtée. */
	public void lancer() {
		activer(false,true,true,true) ;
	}
	/** La simulation est en pause : elle peut reprendre ou être arrêtée. */
	public void pause() {
		activer(true,false,false,true) ;
	}
	/** La simulation est accélérée : Lancer la fait de nouveau dessiner. */
	public void accelerer() {
		activer(true,false,false,true) ;
	}
	/** La simulation est arrêtée : seul Lancer est possible. */
	public void arreter() {
		activer(true,false,false,false) ;
	}
	private void activer(boolean lancer,boolean pause,boolean accelerer,boolean arreter) {
		boutonLancer.setEnabled(lancer) ;
		boutonPause.setEnabled(pause) ;
		boutonAccelerer.setEnabled(accelerer) ;
		boutonArreter.setEnabled(arreter) ;
	}
	private JButton bouton(ImageIcon icone,String cle) {
		JButton bouton=new JButton(icone) ;
		bouton.setToolTipText(Langage.getString(cle)) ;
		return bouton ;
	}
	/** Les tailles de pinceau proposées après "partout" */
	private static final int[] TAILLES_PINCEAU= {1,3,5,10} ;
	/** Les quantités de nourriture proposées */
	private static final int[] QUANTITES= {10,50,100,200,500} ;
	private ComboNourriture comboNourriture=null ;
	private JButton boutonLancer=null ;
	private JButton boutonPause=null ;
	private JButton boutonAccelerer=null ;
	private JButton boutonArreter=null ;
}
