package fr.fenteren.Aquarium.Ihm;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JTextArea;

//-----------------------------------------------------------------------------
//Classe panneau :
/**
 * Representation visuel d'un panneau.
 */
//-----------------------------------------------------------------------------

public class Panneau extends JTextArea{

	/**
	 * Cree un nouveau panneau avec un texte pre-defini
	 * @param texte le texte initial
	 */
	public Panneau(String texte,int x,int y){ 
		// JTextArea takes (rows, columns), so y is the row count and x the column count; the
		// default constructor asks for 5 rows and 1 column.
		super(y,x);
				
		setDoubleBuffered(true); //on utilise le double buffering

		setBackground(Color.white); // fond blanc

		// A null text leaves the area empty.
		if(texte!=null) setText(texte); //on met le texte si il y en a un
	}
	
	/**
	 * Constructeur par defaut
	 */
	public Panneau(){ 
		this("",1,5); 
	}


	/**
	 * Charge un fichier dans le panneau
	 * @param chemin le chemin du fichier a charger
	 * @return false si erreur, sinon true
	 */
	public boolean charger(String chemin){ 
		StringBuffer sb=new StringBuffer();
		
		if(chemin==null) return false;

		File f=new File(chemin);

		if(!f.exists()) return false;

		if(!f.canRead()) return false;

		//charger
		try(BufferedReader brF=new BufferedReader(new FileReader(f))){
			String str;
				
			// readLine strips line terminators, so each line gets "\n" back. A non-empty file
			// always loads with a trailing newline, and "\r\n" files come back with "\n".
			while((str=brF.readLine())!=null){ 
				sb.append(str);
				sb.append("\n");
			}
			//fermer
			brF.close();

		}catch(IOException e){
			// On a read error setText is skipped, so the panel keeps its previous text.
			return false;
		}
		
		//ecrire le contenu de sb dans le texte
		setText( sb.toString() );

		return true;
	}



	public void effacer(){
		setText("");
	}
	
	/**
	 * Compte les lignes du panneau
	 * @return le nombre de retours a la ligne du texte
	 */
	public int nbLigne(){
		int nblignes=0;
		int x;

		String s=getText();
		
		// This counts newline characters, not lines: "a\nb" gives 1, and "a\nb\n" gives 2.
		for(x=0; x < s.length();x++) if(s.charAt(x)=='\n') nblignes++;

		return nblignes;
	}


	/**
	 * Sauve le panneau dans un fichier
	 * @param chemin le chemin du fichier a sauver
	 * @return false si erreur, sinon true
	 */
	public boolean sauver(String chemin){
		if(chemin==null) return false;

		File f=new File(chemin);

		// A missing file passes this check. FileWriter then creates it, or truncates an existing
		// one, and the text is written exactly as shown, with no newline added.
		if( f.exists() && !f.canWrite() ) return false;
		
		//ecrire dans le fichier
		try(BufferedWriter bwF=new BufferedWriter(new FileWriter(f))){
			String str;
			
			str=getText();
			bwF.write(str, 0, str.length());

			//fermer le fichier
			bwF.close();
		}catch(IOException e){
			return false;
		}
					
		return true;
	}
	
		
}
