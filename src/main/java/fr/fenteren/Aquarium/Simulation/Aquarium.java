package fr.fenteren.Aquarium.Simulation;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Stocke la position des vers et le type des halos, ainsi que la disposition de 
 * la nourriture. C'est à partir d'un aquarium que l'on peut continuer une 
 * simulation qui ne s'est pas terminée.
 */
public class Aquarium implements Serializable{
    
    
    
    
    ///////////////////////////////////////
    // MÉTHODES
    ///////////////////////////////////////	
    
    /**
     * @return   une description textuelle sur l'aquarium
     */
    public String toString(){
        StringBuffer sb = new StringBuffer();
        
        sb.append('\n');
        sb.append(listeVer);
        sb.append('\n');
        sb.append(parametres);           
        sb.append('\n');
        sb.append(piste); 
        
        return sb.toString();   
    }
    
    
    /**
     * Sauve l'aquarium
     */
    public boolean sauver(String nomFichier){
        
        // au mois un des noms doivent etre renseignés
        if(nomFichier == null && this.nomFichier == null) return false;
        
        // A blank argument is refused even when a name is already stored.
        if(nomFichier != null && nomFichier.trim().equals(""))
            return false;
        
        // Le nom donné n'est retenu que si l'aquarium n'en a pas encore
        if(nomFichier != null && this.nomFichier == null)
            this.nomFichier = nomFichier;
        
        try{      
            
            // Sauver l'aquarium
            boolean sauverAquarium = true;
            // Each part goes to the stored name plus its own extension. && stops at the first part
            // that returns false, so the later parts are not written.
            sauverAquarium = sauverAquarium && parametres.sauver(new StringBuffer().append(this.nomFichier).append(".par").toString());
            sauverAquarium = sauverAquarium && piste.sauver(new StringBuffer().append(this.nomFichier).append(".pis").toString());
            sauverAquarium = sauverAquarium && listeVer.sauver(new StringBuffer().append(this.nomFichier).append(".lis").toString());
            // The generation goes to the bare name with no extension, which is where
            // chargerGeneration reads it.
            sauverAquarium = sauverAquarium && sauverGeneration(this.nomFichier);
            
            // Sauver les caracteristiques de l'aquarium
            if(!sauverAquarium){
                System.err.println(Erreur.getString("erreur_aquarium_sauver"));
                return false;
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
            System.err.println(Erreur.getString("erreur_aquarium_sauver"));
            return false;
        }
        
        return true;
    } // sauver
    
    
    /////////////////////////////////////////////////
    // ---------------------------------------------
    // MODIFICATEURS
    // ---------------------------------------------
    /////////////////////////////////////////////////
    
    /**
     * Modifie la liste de vers contenus dans l'aquarium.
     */
    public final void setListeVer(ListeVer listeVer){
        this.listeVer = listeVer; }
    
    /**
     * Modifie le nom du fichier ou devrait se trouver l'aquarium quand il est segmenté en plusieurs parties.
     */
    public final void setNomFichier(String nomFichier){
        this.nomFichier = nomFichier; }
    
    
    //*************************************************
    // ACCESSEURS
    //*************************************************

    
    /**
	 * @return   la piste associé à cet aquarium
	 */
	public final Piste getPiste() {
		return piste;
	}
    
    /**
     * @return   les paramètres de la simulation.
     */
    public final Parametres getParametres(){
        return parametres; }
    
    /**
     * @return   le nom de fichier dans lequel résident les données de cet aquarium
     */
    public final String getNomFichier(){
        return nomFichier; }
    
    
    /**
     * @return   la liste des vers vivants à la génération courante.
     */
    public final ListeVer getListeVer(){
        
        // au cas ou ...
        if(listeVer == null)
            listeVer = new ListeVer();
        
        // Never returns null: a missing list is replaced by an empty ListeVer, and that list is
        // kept.
        return listeVer; 
    }
    
	//*************************************************
	// CHARGEUR
	//*************************************************
	
	/**
	 * Charge un aquarium à partir d'un nom de fichier.
	 * Les extensions par défaut sont:
	 * [.pis] pour la piste ;
	 * [.lis] pour une liste de vers (juste la liste des generes);
	 * [.par] pour les paramètres de la simulation
	 * 
	 * @param	nomFichier, le nom du fichier à charger (sans extension)
	 */
	public static Aquarium charger(String nomFichier){
		
		// le nom doit etre renseigné
		if(nomFichier == null)
			return null;
        
		if(nomFichier.trim().equals(""))
			return null;
        
		Aquarium aquarium = null;
		 
		try{	
			aquarium =  new Aquarium();
			// Reads the same four files that sauver writes, under the same extensions.
			aquarium.listeVer = ListeVer.charger(new StringBuffer().append(nomFichier).append(".lis").toString());
			aquarium.piste = Piste.charger(new StringBuffer().append(nomFichier).append(".pis").toString());
			// sans sa liste ou sa piste, il n'y a pas d'aquarium
			if(aquarium.listeVer == null || aquarium.piste == null){
				System.err.println(Erreur.getString("erreur_aquarium_charger"));
				return null;
			}
			aquarium.parametres = Parametres.charger(new StringBuffer().append(nomFichier).append(".par").toString());
			// A missing or unreadable generation file yields 0 rather than failing the load.
			aquarium.generation = chargerGeneration(nomFichier);
		}		
		catch(Exception ex){
			System.err.println(Erreur.getString("erreur_aquarium_charger"));
			return null;
		}
		
		
		return aquarium;
	}
	
	/**
	 * Construit un aquarium à partir des noms des fichiers de la piste et de la liste de vers.
	 * 
	 * @param	nomPiste, le nom du fichier contenant la piste 
	 * @param	nomListeVers, le nom du fichier contenant la liste des vers
	 */
	public static Aquarium charger(String nomPiste, String nomListeVers){
		
		// au mois un des noms doivent etre renseignés
		if(nomPiste == null && nomListeVers == null) 
			return null;
		
		if((nomPiste == null || nomPiste.trim().equals("")) && (nomListeVers == null || nomListeVers.trim().equals(""))) 
			return null;
		
		// Les noms "Default" ne sont pas chargés
		if((nomPiste != null && nomPiste.trim().equals("Default")) || (nomListeVers != null && nomListeVers.trim().equals("Default")))
			return null;
		
		Aquarium aquarium = null;
		
		try{		
			// This form loads only the worms and the track. parametres stays null and generation
			// stays 0.
			aquarium =  new Aquarium();
			aquarium.listeVer = ListeVer.charger(nomListeVers);
			aquarium.piste = Piste.charger(nomPiste);		
			if(aquarium.listeVer == null || aquarium.piste == null){
				System.err.println(Erreur.getString("erreur_aquarium_charger"));
				return null;
			}
		}		
		catch(Exception ex){
			System.err.println(Erreur.getString("erreur_aquarium_charger"));
			return null;
		}
		
		
		return aquarium;
	}
	
	
	//*************************************************
	// MÉTHODES PRIVÉES
	//*************************************************

	/**
	 * Sauve la gneration courante dans un fichier binaire contenant un objet Integer.
	 */
	private final boolean sauverGeneration(String nomFichier){
		
		// le nom doit etre renseigné
		if(nomFichier == null)
			return false;
		
		if(nomFichier.trim().equals(""))
			return false;		
		
		
		// Sauver la génération
		try(FileOutputStream fos = new FileOutputStream(nomFichier);
			ObjectOutputStream out = new ObjectOutputStream(fos)){
			// Ecrit l'objet cle
			// The Integer is the file's only content, which is what chargerGeneration expects.
			out.writeObject(new Integer(generation));
			
			// 2 - flushs et fermetures
			out.flush();
			out.close(); 
			fos.close();
		}
		catch(Exception ex){
			ex.printStackTrace();
			System.err.println(Erreur.getString("erreur_aquarium_sauver"));
			return false;
		}
		
		
		return true;
	}
	
	/**
	 * Charge la génération enregistrée dans le fichier généréré par sauverGeneration	
	 */
	private final static int chargerGeneration(String nomFichier){
		
		// le nom doit etre renseigné
		if(nomFichier == null) return 0;
		
		if(nomFichier.trim().equals("")) return 0;	
		
		Integer I  	  = null;	
		
		
		// Charger
		try(FileInputStream fis = new FileInputStream(nomFichier);
			ObjectInputStream in = new ObjectInputStream(fis)){
			
			// Anything other than an Integer throws ClassCastException, which is caught below, so
			// 0 is returned.
			I = (Integer)in.readObject();
			
			// Fin d'utilisation de l'objet que l'on ferme
			in.close();					
			fis.close();			
			if(I != null) return I.intValue();		
		}
		catch(Exception ex){
			System.err.println(Erreur.getString("erreur_aquarium_charger")); 			
		}
		
		// Renvoi 0 par défaut
		return 0;
	}
	
	
	
	///////////////////////////////////////	
	// ATTRIBUTS
	///////////////////////////////////////	
	
	protected ListeVer listeVer 	= null;
	protected int generation       	= 0;
	protected Parametres parametres = null;
	protected Piste piste           = null;
	protected String nomFichier  	= null;
}
