/*
 * Builds the parameters form of the configuration window and copies values between it and a
 * Parametres object. The constructor makes the fields and buttons and lays out label and field
 * pairs in a twelve-row grid. It then fills the fields from the parent window's parameters through
 * setParametre. accepterParametres reads the text back into a Parametres. The three buttons each
 * open another configuration window owned by the same parent.
 */
package fr.fenteren.Aquarium.Ihm;

import fr.fenteren.Aquarium.Simulation.Langage;
import fr.fenteren.Aquarium.Simulation.Parametres;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//--------------------------------------------------------------------------------------
// Classe PanneauParametres :
/**
 *   panneau des parametres (de la fenetre de configuration). 
*/
//--------------------------------------------------------------------------------------
public class PanneauParametres extends BoiteEntouree{

	//variables relatives aux parametres entrés par l'utilisateur
	private TextField tfVitesse=null          , tfCas=null        , tfCoutDeplacement=null,
				tfNbVerTue=null       , tfPeriodeEvolution=null, tfNbVer=null,
				tfTailleVer=null      , tfTaillePisteX=null , tfTaillePisteY=null,
				tfPeriodeSevrage=null ;
	
	private Panel pCentre=null;

	private FenetreParametre fenetreMere=null;
	
	private Button bAlgo=null, 
					bTbNourriture=null,
					bTypeHalo=null;
			
	/**
	 * Each field is parsed and applied at once, in this order. If one fails, the fields before it
	 * have already been written into p. Example: if tfNbVer holds "abc", the cas, travel cost,
	 * killed count and evolution period are already set when false is returned. Only the travel
	 * cost accepts decimals: "1.5" is rejected for every integer field.
	 */
	public boolean accepterParametres(Parametres p){ 
		try{
			p.setCas(tfCas.getText());
			p.setCoutDeplacement(Float.parseFloat(tfCoutDeplacement.getText()));
			p.setNbVerTue(Integer.parseInt(tfNbVerTue.getText()));
			p.setPeriodeEvolution(Integer.parseInt(tfPeriodeEvolution.getText()));
			p.setNbVer(Integer.parseInt(tfNbVer.getText()));
			p.setTailleVer(Integer.parseInt(tfTailleVer.getText()));
			// The X field gives the width and the Y field the height; both must parse before the
			// size is set.
			p.setTaillePiste(new Dimension(Integer.parseInt(tfTaillePisteX.getText()),
												Integer.parseInt(tfTaillePisteY.getText())));
			p.setPeriodeSevrage(Integer.parseInt(tfPeriodeSevrage.getText()));
			p.setVitesse(Integer.parseInt(tfVitesse.getText()));
					
			return true;
		}catch(NumberFormatException e){ 
			return false; 
		}	
	}	

	public PanneauParametres( FenetreParametre fenetreMere ){
		//appel du constructeur de la mere
		super(Langage.getString("parametres"));

		// Must be set before setParametre and the button handlers use it.
		this.fenetreMere=fenetreMere;
		
		setLayout( new BorderLayout() );

		tfVitesse=new TextField();
		tfCas=new TextField();
		tfCoutDeplacement=new TextField();
		// The user cannot type in this field; it changes only through setCas or setParametre.
		tfCas.setEditable(false);
		tfNbVerTue=new TextField();
		tfPeriodeEvolution=new TextField();
		tfNbVer=new TextField();
		tfTailleVer=new TextField();
		tfTaillePisteX=new TextField();
		tfTaillePisteY=new TextField();
		tfPeriodeSevrage=new TextField();
		bTbNourriture=new Button(Langage.getString("nourriture"));
		bAlgo=new Button(Langage.getString("algo"));
		bTypeHalo=new Button(Langage.getString("bouton_halo"));

		pCentre=new Panel();

		// Twelve rows of two columns with 5-pixel gaps. The adds below fill the grid row by row,
		// so each label must come just before its own component.
		pCentre.setLayout(new GridLayout(12,2,5,5));
		//il y a 12 lignes

		pCentre.add(new Label(Langage.getString("cas_etudie"), Label.RIGHT));
		pCentre.add(tfCas);

		pCentre.add(new Label(Langage.getString("nb_vers_tues"), Label.RIGHT));
		pCentre.add(tfNbVerTue);

		pCentre.add(new Label(Langage.getString("cout_deplacement"), Label.RIGHT));
		pCentre.add(tfCoutDeplacement);

		pCentre.add(new Label(Langage.getString("periode_evolution"), Label.RIGHT));
		pCentre.add(tfPeriodeEvolution);

		pCentre.add(new Label(Langage.getString("nb_vers"), Label.RIGHT));
		pCentre.add(tfNbVer);

		pCentre.add(new Label(Langage.getString("taille_ver"), Label.RIGHT));
		pCentre.add(tfTailleVer);

		pCentre.add(new Label(Langage.getString("periode_sevrage"), Label.RIGHT));
		pCentre.add(tfPeriodeSevrage);

		pCentre.add(new Label(Langage.getString("vitesse"), Label.RIGHT));
		pCentre.add(tfVitesse);

		pCentre.add(new Label(Langage.getString("taille_piste"),Label.RIGHT));
		// A one-row sub-panel holds the X and Y fields so that the pair takes a single grid cell.
		Container c=new Panel();
		c.setLayout(new GridLayout(1,2));
		c.add(tfTaillePisteX);
		c.add(tfTaillePisteY);
		pCentre.add(c);

		pCentre.add(new Label(Langage.getString("algo"),Label.RIGHT));
		pCentre.add(bAlgo);

		pCentre.add(new Label(Langage.getString("tb_nourriture"), Label.RIGHT));
		pCentre.add(bTbNourriture);

		pCentre.add(new Label(Langage.getString("type_halo"), Label.RIGHT));
		pCentre.add(bTypeHalo);
	
		//les boutons
		bTypeHalo.addActionListener
			(new ActionListener(){
				public void actionPerformed( ActionEvent evt ) {
					actionChoisirHalo();
				}
			}
		);

		bAlgo.addActionListener
			(new ActionListener(){
				public void actionPerformed( ActionEvent evt ) {
					actionChoisirAlgo();
				}
			}
		);

		bTbNourriture.addActionListener
			(new ActionListener(){
				public void actionPerformed( ActionEvent evt ) {
					actionTableNourriture();
				}
			}
		);

		// Runs only after every field exists. The parent must not be null, since its parameters
		// are read here; if they are null, the fields stay empty.
		setParametre(fenetreMere.getParametres());

		add(pCentre,BorderLayout.CENTER);
	}

	/**
	 * A null value leaves the current text in place.
	 */
	public void setCas(String cas){ 
		if(cas!=null) tfCas.setText(cas); 
	}

	/**
	 * A null value changes nothing. Otherwise every field is overwritten, and getTaillePiste must
	 * return a non-null size.
	 */
	public void setParametre(Parametres parametre){
		if(parametre!=null){
			tfCas.setText(parametre.getCas());
			tfCoutDeplacement.setText(String.valueOf(parametre.getCoutDeplacement()));
			tfNbVerTue.setText(String.valueOf(parametre.getNbVerTue()));
			tfPeriodeEvolution.setText(String.valueOf(parametre.getPeriodeEvolution()));
			tfNbVer.setText(String.valueOf(parametre.getNbVer()));
			tfTailleVer.setText(String.valueOf(parametre.getTailleVer()));
			tfTaillePisteX.setText(String.valueOf(parametre.getTaillePiste().width));
			tfTaillePisteY.setText(String.valueOf(parametre.getTaillePiste().height));
			tfPeriodeSevrage.setText(String.valueOf(parametre.getPeriodeSevrage()));
			tfVitesse.setText(String.valueOf(parametre.getVitesse()));
		}
	}

	/**
	 * Each click builds a new window owned by the parent window, not by this panel.
	 */
	protected void actionChoisirAlgo(){
		new FenetreConfigurerAlgoGenetic(fenetreMere);
	}

	protected void actionChoisirHalo(){
		new FenetreConfigurerHalo(fenetreMere);
	}
	
	protected void actionTableNourriture(){
		new FenetreConfigurerTableNourriture(fenetreMere);
	}
}
