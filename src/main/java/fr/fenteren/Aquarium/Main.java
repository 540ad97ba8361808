package fr.fenteren.Aquarium;

import fr.fenteren.Aquarium.Ihm.FenetrePrincipale;
import fr.fenteren.Aquarium.Simulation.AquariumGraphique;
import fr.fenteren.Aquarium.Simulation.Erreur;
import fr.fenteren.Aquarium.Simulation.Langage;

/**
 * Main est une classe permettant le lancement d'une simulation avec ihm.
 * Le premier argument donne la langue. Si l'option "text" est donnée en
 * second argument, l'aquarium est aussi lancé en mode texte avant l'ihm
 * graphique.
 */
public class Main {



    public static void main ( String[] args){
	if(args != null && args.length > 0) {
	    // On traite la langue
	    Langage.setLanguage(args[0]);
	    Erreur.setLanguage(args[0]);

	    // Text mode starts only when a language is also given, because this test sits inside the
	    // length check. Both modes receive the same args.
	    if(args.length > 1 && args[1].equals("text"))
		// On lance l'aquarium en mode texte
		AquariumGraphique.main(args);
	}

	// Appel a l ’ ihm graphique
	FenetrePrincipale.main(args);
    }
}
