package fr.fenteren.Aquarium.Simulation;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Permet de récupérer les mots dans la langue définie.
 */
public class Langage {
    
    // Le chemin d'une ressource en deux langages
    private static final String CHEMIN = "locale/Messages";
    
    // Recherche la bonne langue
    private static final Locale localeEn = new Locale("en","US");
    /**
     * Only these two locales are ever selected; French is the default until setLanguage("EN") is
     * called.
     */
    private static final Locale localeFr = new Locale("fr","FR");
    
    // Crée une ressource pour entrer les différents mots
    private static ResourceBundle resourceBundle = ResourceBundle.getBundle(CHEMIN, localeFr);
    
    /**
     * Permet d'obtenir toutes les informations en rapport avec la clé.
     * @param cle Une clé
     * @return Un String reprensentant les informations de la clé
     */
    public static final String getString(String cle) {
        
        // A null key yields an empty string, but a key absent from the bundle makes ResourceBundle
        // throw MissingResourceException.
        if (cle != null)
            return resourceBundle.getString(cle);
        else
            return "";
        
    }
    
    /**
     * Change de langage.
     * @param langue Une langue ("FR" ou "EN")
     */
    public static final void setLanguage(String langue) {
        
        // The match is case-sensitive; any other value keeps the current bundle.
        if (langue == null) return;
        
        if (langue.equals("FR")) resourceBundle = ResourceBundle.getBundle(CHEMIN, localeFr);
        if (langue.equals("EN")) resourceBundle = ResourceBundle.getBundle(CHEMIN, localeEn);
        
    }
    
}
