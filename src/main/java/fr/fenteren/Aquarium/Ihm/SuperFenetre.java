package fr.fenteren.Aquarium.Ihm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;

//----------------------------------------------------------------------------------------------
// Classe SuperFenetre :
/**
 *  Fenetre de base, par rapport a laquelle toutes les autres sont basees. 
*/
//----------------------------------------------------------------------------------------------

public class SuperFenetre extends JFrame{

   public final static Dimension 
		BIG	= new Dimension(1024,768),
		NORMAL= new Dimension(800,600),
		SMALL	= new Dimension(640,480);


	public boolean setIcone(String nomFichier){ 
		Image img=null;

		// A null or blank name returns false and leaves the current icon unchanged.
		if( nomFichier==null || nomFichier.trim().equals("") ) return false;

		//on ouvre le fichier pour avoir des infos
		File f=new File(nomFichier);

		if(!f.exists()) return false;

		if(!f.canRead()) return false; //on ne peut pas l'ouvrir

		//charger l'image
		try{
			// getCanonicalPath may throw IOException, and that counts as failure.
			img=getToolkit().getImage(f.getCanonicalPath());
		}catch(IOException e){
			return false;	
		}

		// The icon is forced to 16×16 whatever the source proportions.
		img=img.getScaledInstance(16,16,Image.SCALE_AREA_AVERAGING); //taille reduite

		// This starts loading now; width and height may still be -1 while the image is incomplete.
		prepareImage(img,img.getWidth(this),img.getHeight(this),this); //chargement forcé

		setIconImage(img);

		return true;
	}
		
/************************************
 * centrer la fenetre
 ************************************/
			
	public void centrer(){
		
		Dimension ecran=Toolkit.getDefaultToolkit().getScreenSize();

		Dimension fenetre=getSize();

		if(fenetre.height >  ecran.height ) fenetre.height = ecran.height;
		if(fenetre.width  >  ecran.width  ) fenetre.width  = ecran.width;

		// A window larger than the screen is placed at 0,0, and its size is not changed.
		setLocation((ecran.width - fenetre.width)/2,(ecran.height - fenetre.height)/2);
	}
		
/************************************
 * Constructeurs
 ************************************/
	
	/**
	 * Constructeur d'une fenetre avec un titre et avec une fenetre mere donnee. Si la fenetre mere est null, alors cette fenetre est independant de celle-ci.
	 * 
	 * @param titre le titre de la fenetre
	 * @param fenetreMere la fenetre mere (ou null si il n'y a pas de mere)
	 */
	public SuperFenetre( String titre, Frame fenetreMere ){
	
		//appel a la superclasse	
		super( titre );
	
		//la couleur
		setBackground(couleur);
		
		//listener pour la fermeture de cette fenetre	
		addWindowListener(
			new WindowAdapter(){
				//redefinition de windowClosing
				public void windowClosing(WindowEvent e){ fermerFenetre(); }
			}
		);	
	
		//recuperer le pannel	
		contentPane = getContentPane();
		
		//choisir la BorderLayout pour cette fenetre
		contentPane.setLayout(new BorderLayout());
		
		// A null fenetreMere means closing this window calls System.exit(0).
		this.fenetreMere=fenetreMere;
	}

	public SuperFenetre( String titre ){
		this( titre, null );
	}
	
	public SuperFenetre( Frame fenetreMere ){
		this( "", fenetreMere );
	}
		
	public SuperFenetre(){
		this("");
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
			// The owner is re-enabled whether or not it was disabled.
			fenetreMere.setEnabled(true);
			fenetreMere.toFront();
		}
		
		//liberer les ressouces allouees aux composants
		dispose();

		//pas de mere, alors on quitte
		if(fenetreMere==null) System.exit(0);
	}

	
/************************************
 * variables d'attributs
 ************************************/

	 /**
	 * La fenetre mere ou null si il n'y en a pas
	 */
	protected Frame fenetreMere=null;
		  
	/**
	 *  le panneau ou on ajoute les composants
	 */		 
	protected Container contentPane=null;
	
	/**
	 * Field initializers run right after super(titre), so this is set before the constructor's
	 * setBackground uses it.
	 */
	private final Color couleur=Color.lightGray;
	
}
