package fr.fenteren.Aquarium.Ihm;

import fr.fenteren.Aquarium.Simulation.Langage;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <b>FenetreDialog</b> est une classe dérivée de SuperDialog.
 * Elle permet le choix d'une certaine action : oui, non ou ok.
 */
public class FenetreDialog extends SuperDialog {

	public static final int OUI=1 ;
	public static final int NON=3 ;
	/**
	 * OUI+NON equals 4, which matches none of these values, so it can request the yes/no layout
	 * without ambiguity.
	 */
	public static final int OK=5 ;

	/**
	 * Retourne l'action choisie par l'utilisateur, -1 si aucune.
	 */
	public int getAction(){return action;}
	/**
	 * Construit une fenêtre predéfinie de dialogue de titre et message donnés.
	 * L'utilisateur a le choix de plusieurs boutons.
	 * @param mere la fenêtre mère
	 * @param titre le titre de la fenêtre
	 * @param message le message a afficher dans la boite de dialogue
	 * @param form le type de bouton désiré.
	 */
	public FenetreDialog(Frame mere,String titre,String message,int form) {
		// afficher reads the action right after setVisible, which relies on that call blocking
		// until this dialog closes.
		super(mere,true) ;
		setTitle(titre) ;
		setTitle(titre) ;
		contentPane.setLayout(new BorderLayout()) ;
		label=new JLabel(message,MesIcones.IMG_DIALOG_I,JLabel.CENTER) ;
		boutonOui=new JButton(Langage.getString("oui")) ;
		boutonNon=new JButton(Langage.getString("non")) ;
		boutonOk=new JButton(Langage.getString("ok")) ;
		boutonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actionOk() ;
		} } ) ;
		boutonOui.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actionOui() ;
		} } ) ;
		boutonNon.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actionNon() ;
		} } ) ;
		Container panneau=new Panel() ;
		panneau.setLayout(new GridLayout(1,3,4,4)) ;
		// These tests are independent. A form matching none of them leaves the button row empty,
		// so action stays -1.
		if(form==OUI) {
			panneau.add(new Label()) ;
			panneau.add(boutonOui) ;
			panneau.add(new Label()) ;
		} if(form==NON) {
			panneau.add(new Label()) ;
			panneau.add(boutonNon) ;
			panneau.add(new Label()) ;
		} if(form==OK) {
			panneau.add(new Label()) ;
			panneau.add(boutonOk) ;
			panneau.add(new Label()) ;
		} if(form==(OUI+NON)) {
			panneau.add(boutonOui) ;
			panneau.add(new Label()) ;
			panneau.add(boutonNon) ;
		}
		Container panneau2=new JPanel() ;
		panneau2.setLayout(new GridLayout(3,1,2,2)) ;
		// Empty labels above and below keep the message in the middle row.
		panneau2.add(new Label()) ; panneau2.add(label) ;panneau2.add(new Label()) ;
		contentPane.add(panneau,BorderLayout.SOUTH) ;
		contentPane.add(panneau2,BorderLayout.CENTER) ;
		pack() ;
		centrer() ;
	}
	/**
	 * Construit une fenêtre predéfinie de dialogue de titre et message donnés.
	 * L'utilisateur a le choix de plusieurs boutons.
	 * @param mere la fenêtre mère
	 * @param titre le titre de la fenêtre
	 * @param message le message a afficher dans la boite de dialogue
	 * @param form le type de bouton désiré.
	 */
	public FenetreDialog(Dialog mere,String titre,String message,int form) {
		// This builds the same layout as the Frame constructor, so a change to one must be made to
		// the other.
		super(mere,true) ;
		setTitle(titre) ;
		setTitle(titre) ;
		contentPane.setLayout(new BorderLayout()) ;
		label=new JLabel(message,MesIcones.IMG_DIALOG_I,JLabel.CENTER) ;
		boutonOui=new JButton(Langage.getString("oui")) ;
		boutonNon=new JButton(Langage.getString("non")) ;
		boutonOk=new JButton(Langage.getString("ok")) ;
		boutonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actionOk() ;
		} } ) ;
		boutonOui.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actionOui() ;
		} } ) ;
		boutonNon.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actionNon() ;
		} } ) ;
		Container panneau=new Panel() ;
		panneau.setLayout(new GridLayout(1,3,4,4)) ;
		if(form==OUI) {
			panneau.add(new Label()) ;
			panneau.add(boutonOui) ;
			panneau.add(new Label()) ;
		} if(form==NON) {
			panneau.add(new Label()) ;
			panneau.add(boutonNon) ;
			panneau.add(new Label()) ;
		} if(form==OK) {
			panneau.add(new Label()) ;
			panneau.add(boutonOk) ;
			panneau.add(new Label()) ;
		} if(form==(OUI+NON)) {
			panneau.add(boutonOui) ;
			panneau.add(new Label()) ;
			panneau.add(boutonNon) ;
		}
		Container panneau2=new JPanel() ;
		panneau2.setLayout(new GridLayout(3,1,2,2)) ;
		panneau2.add(new Label()) ; panneau2.add(label) ;panneau2.add(new Label()) ;
		contentPane.add(panneau,BorderLayout.SOUTH) ;
		contentPane.add(panneau2,BorderLayout.CENTER) ;
		pack() ;
		centrer() ;
	}
	/**
	 * Permet d'afficher une telle boite.
	 * @param mere la fenêtre mère
	 * @param titre le titre de la fenêtre
	 * @param message le message a afficher dans la boite de dialogue
	 * @param form le type de bouton désiré
	 */
	public static int afficher(Frame mere,String titre,String message,int form) {
		FenetreDialog boite=new FenetreDialog(mere,titre,message,form) ;
		boite.setVisible(true) ;
		// -1 means the window closed without any button being pressed.
		return boite.getAction() ;
	}
	/**
	 * Permet d'afficher une telle boite.
	 * @param mere la fenêtre mère
	 * @param titre le titre de la fenêtre
	 * @param message le message a afficher dans la boite de dialogue
	 * @param form le type de bouton désiré
	 */
	public static int afficher(Dialog mere,String titre,String message,int form) {
		FenetreDialog boite=new FenetreDialog(mere,titre,message,form) ;
		boite.setVisible(true) ;
		return boite.getAction() ;
	}
	protected void actionOk() {
		// action is set before closing so that afficher can return it.
		action=OK ;
		this.fermerFenetre() ;
	}
	protected void actionOui() {
		action=OUI ;
		this.fermerFenetre() ;
	}
	protected void actionNon() {
		action=NON ;
		this.fermerFenetre() ;
	}

	/**
	 * This stays -1 unless a button is pressed.
	 */
	protected int action=-1 ;
	protected JLabel label=null ;
	protected JButton boutonOk=null ;
	protected JButton boutonNon=null ;
	protected JButton boutonOui=null ;
}
