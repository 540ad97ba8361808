package fr.fenteren.Aquarium.Ihm;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * fenetreMere is held as a Window so that both Dialog and Frame owners fit.
 */
public class SuperDialog extends JDialog{

	//centrer la fenetre
	public void centrer(){
		
		Dimension ecran=Toolkit.getDefaultToolkit().getScreenSize();

		Dimension fenetre=getSize();

		if(fenetre.height >  ecran.height ) fenetre.height = ecran.height;
		if(fenetre.width  >  ecran.width  ) fenetre.width  = ecran.width;

		// The size is clamped only for this computation, so an oversized dialog is placed at 0,0
		// instead of off screen. setSize is never called, so the dialog keeps its size.
		setLocation((ecran.width - fenetre.width)/2,(ecran.height - fenetre.height)/2);
	}
		
	public SuperDialog(Dialog fenetreMere){
		// These one-argument constructors make the dialog modal.
		this(fenetreMere,true);
	}	

	/**
	 * Cree une nouvelle fenetre avec une fenetre mere precise
	 * @param fenetreMere la fenetre mere ou null si elle n'a pas de fenetre mere
	 */
	public SuperDialog(Dialog fenetreMere,boolean modal){
		//l'appel a la superclasse
		super(fenetreMere, modal); 
		
		//noter la mere
		this.fenetreMere=fenetreMere;
	
		//recuperer l'endroit ou on mettra les composants
		contentPane=getContentPane();
	
		//couleur de background
		setBackground( Color.lightGray );
	
		//l'auditeur de fenetre (on override seulement windowClosing
		addWindowListener(	
			new WindowAdapter(){
				// Closing is routed to fermerFenetre, so closing a dialog whose owner is null ends
				// the whole program.
				public void windowClosing(WindowEvent e){ fermerFenetre(); }
			}
		);
	}

	public SuperDialog(Frame fenetreMere){
		this(fenetreMere,true);
	}	

	/**
	 * Cree une nouvelle fenetre avec une fenetre mere precise
	 * @param fenetreMere la fenetre mere ou null si elle n'a pas de fenetre mere
	 */
	public SuperDialog(Frame fenetreMere,boolean modal){
		//l'appel a la superclasse
		super(fenetreMere, modal); 
		
		//noter la mere
		this.fenetreMere=fenetreMere;
	
		//recuperer l'endroit ou on mettra les composants
		contentPane=getContentPane();
	
		//couleur de background
		setBackground( Color.lightGray );
	
		//l'auditeur de fenetre (on override seulement windowClosing
		addWindowListener(	
			new WindowAdapter(){
				public void windowClosing(WindowEvent e){ fermerFenetre(); }
			}
		);
	}

	
	/**
	 * Ferme la fenetre
	 *
	 * si elle avait une fenetre mere, celle-ci sera reutilisable
	 * sinon, le processus java est arrete
	 */
	protected void fermerFenetre(){ 

		//invisible
		setVisible(false);

		//on redonne le focus a la mere
		if(fenetreMere!=null){
			// Unlike SuperFenetre, the owner is only brought to the front, not re-enabled.
			fenetreMere.toFront();
		}
		
		//liberer les ressouces allouees aux composants
		dispose();

		//pas de mere, alors on quitte
		if(fenetreMere==null) System.exit(0);
	}
	/**
	 * La fenetre mere (ou null si elle n'en a pas)
	 */
	protected Window fenetreMere=null;
	
	/**
	 * Le panneau dans lequel on peut mettre d'autres composants
	 */
	protected Container contentPane=null;
}
