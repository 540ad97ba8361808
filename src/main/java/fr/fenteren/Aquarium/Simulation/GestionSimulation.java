package fr.fenteren.Aquarium.Simulation;

/**
 * Représente la gestion de la simulation de déroulement du CDVaquarium.
 */
public class GestionSimulation {
    // Permet d'afficher en mode texte
    public static boolean TEXT = false;
    // Permet de nourir les planètes de façon manuel.
    public static boolean NOURRIRE_MANUELLEMENT = true;
    // Défini une pause dans le programme.
    public static final int PAUSE = 2;
    // Défini une accéleration dans le programme.
    public static final int ACCELERER = 3;
    // Défini un lancement dans le programme.
    public static final int LANCER = 1;
    // Défini un arret de démarrage dans le programme.
    public static final int ARRETER = 0;
    // Défini l'importation d'une simulation.
    public static final int IMPORTE = -1;
    // Permet de retenir l'action en cours.
    public static int ETAT_COURANT = ARRETER;
    
}
