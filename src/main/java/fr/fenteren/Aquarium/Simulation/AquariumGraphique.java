package fr.fenteren.Aquarium.Simulation;

import java.awt.Color;
import java.awt.Point;
import java.util.Vector;

/**
 *  Correspond a la classe gerant la simulation
 */
public class AquariumGraphique extends Aquarium implements Runnable {
    
    
    
    ////////////////////////////////////////////////
    // ------------------------------------------------
    // MÉTHODES
    // ------------------------------------------------
    ////////////////////////////////////////////////
    
    // -------------------------- CONSTRUCTEURS ARTIFICIELS ------------------------
    
    
    /**
     * Constructeur sans parametres.
     */
    public AquariumGraphique(){ }
    
    /**
     * Crée un AquariumGraphique avec une nouvelle PisteGraphique de la taille
     * donnée par les paramètres.
     */
    public AquariumGraphique(Parametres parametres){
        this(parametres, new PisteGraphique(parametres.getTaillePiste()));
    }
    
    /**
     * Permet de lier un AquariumGraphique à une PisteGraphique.
     * La table de nourriture des paramètres est liée à la PisteGraphique.
     */
    public AquariumGraphique(Parametres parametres, PisteGraphique pisteGraphique){
        
        // Commence à la génération 0
        this.generation  = 0;
        
        this.parametres    = parametres;
        this.pisteGraphique = pisteGraphique;
        // piste is taken from the PisteGraphique, so Aquarium.sauver writes the track that is
        // being drawn; setAquarium and setPisteGraphique take it again when the track changes.
        this.piste          = pisteGraphique.getPiste();
        
        // The border and the food-table link are set here and again in setPisteGraphique, so every
        // piste this aquarium uses gets both.
        this.pisteGraphique.entourrer();
        this.pisteGraphique.lierTableNourriture(parametres.getTableNourriture());
    }
    
    
    // ------------------ MANIPULATEURS DE VERS --------------------------------------
    
    
    /**
     * Crée nbVer (cf Parametres) vers en fonction du type de halo choisi.
     */
    public void creerVers(){
        creerVers(parametres.getNbVer());
    }
    
    /**
     * Methode generale de creation de vers
     */
    public void creerVers(int nbVers){
        
        // -------------------------------------------------------------------
        // créé les vers
        // -------------------------------------------------------------------
        
        // Cree la liste si besoin
        if(listeVer == null)
            listeVer = new ListeVer(nbVers);
        
        // Si -1 cas aleatoire
        if(parametres.getNbHaloFixe() < 0){
            
            // A negative nbHaloFixe lets each Ver pick its own halo type. Any other value is a
            // percentage of fixed halos.
            for(int i = 0; i < nbVers; i++){
                Ver v = new Ver(pisteGraphique, parametres.getCas(), parametres.getTailleVer());
                listeVer.addVer(v);
            }
        }
        // cas normal
        else{
            // Integer division rounds the fixed share down: 10 worms at 35 give 3 fixed and 7 not
            // fixed. An existing list is appended to, not replaced.
            int cptFixe = (nbVers * parametres.getNbHaloFixe() / 100);
            creerVers(cptFixe,  Genotype.HALO_FIXE);  	// halo fixe
            creerVers(nbVers - cptFixe, Genotype.HALO_PROPORTIONNEL); 	// halo pas fixe
        }
        
    } // creerVers(int)
    
    
    // ----------------------- INTERRUPTEURS & LANCEMENT ---------------------------------
    
    /**
     * Lance la simulation.
     */
    public void run(){
        
        // Starts up
        jeu(parametres.getDeuxFils(), parametres.getCrossEtMute());
    }
    
    /**
     * La boucle de la simulation
     * @param deuxFils true s'il faut générer 2 fils lors d'un cross.
     */
    public void jeu(boolean deuxFils, boolean crossEtMute){
        
        //----------------------------------------------------------------------
        // Pas de liste de vers => pas de jeu
        // ---------------------------------------------------------------------
        
        if(listeVer == null) return;
        
        pisteGraphique.affichePiste(parametres.getTableNourriture(), listeVer);
        
        // -----------------------------------------------------------------
        // simulation
        // -----------------------------------------------------------------
        
        while(GestionSimulation.ETAT_COURANT != GestionSimulation.ARRETER){
            
            // ***************************************************************
            // En début de générations
            // ***************************************************************
            System.out.println("|-----> Generation " + generation);
            
            // Alimente les vers
            if(generation % parametres.getPeriodeSevrage() == 0
                && GestionSimulation.NOURRIRE_MANUELLEMENT){
                // Feeding happens every getPeriodeSevrage() generations, starting at generation 0,
                // so that period must not be 0 or the modulo throws. mousePressed receives null
                // here and must accept it.
                pisteGraphique.mousePressed(null); }
            
            synchronized(pisteGraphique){
                pisteGraphique.repaint(); }
            
            // Application inc sur tous les vers
            listeVer.incAllGeneration();
            
            // A positive period gives period + 1 movement steps, counting down to 0 inclusive: 3
            // gives 4 steps. A negative period gives none. 0 means the worms keep moving until the
            // simulation stops.
            int period = parametres.getPeriodeEvolution();
            if(period != 0){
                while(period >= 0 && GestionSimulation.ETAT_COURANT != GestionSimulation.ARRETER){
                    
                    // faire bouger les vers d'un cran.
                    for(int i = 0; i < listeVer.getSize() && GestionSimulation.ETAT_COURANT != GestionSimulation.ARRETER; i++){
                        
                        // The state is checked before each worm, so a stop request takes effect in
                        // the middle of a step.
                        listeVer.getVer(i).deplacer(parametres.getTableNourriture(), pisteGraphique, parametres.getCoutDeplacement(), parametres.getCoeffAjustementHalo());
                    } // fin du for des vers
                    
                    pisteGraphique.repaint();
                    entreDeuxPas();
                    // An interrupted sleep is only reported and the loop carries on.
                    try{  Thread.sleep(parametres.vitesse); }
                    catch(Exception ex){ System.err.println(Erreur.getString("erreur_aquariumgraphique_jeu")); }
                    
                    period--;
                } // fin du while de periode
            }// fin de la periode d'evolution != 0
            
            // Periode 0 : les vers bougent jusqu'a l'arret de la simulation
            else  if(period == 0)
                while(period == 0 && GestionSimulation.ETAT_COURANT != GestionSimulation.ARRETER){
                
                // faire bouger les vers d'un cran.
                for(int i = 0; i < listeVer.getSize() && GestionSimulation.ETAT_COURANT != GestionSimulation.ARRETER; i++){
                    
                    listeVer.getVer(i).deplacer(parametres.getTableNourriture(), pisteGraphique, parametres.getCoutDeplacement(), parametres.getCoeffAjustementHalo());
                    
                } // fin du for des vers
                
                pisteGraphique.repaint();
                entreDeuxPas();
                try{  Thread.sleep(parametres.vitesse); }
                catch(Exception ex){ System.err.println(Erreur.getString("erreur_aquariumgraphique_jeu")); }
            } // fin du while de periode == 0
            
            // ***************************************************************
            // Au repos. Calcul les résultats des vers
            // ***************************************************************
            
            // nombre de vers tués à chaque générations
            int nbTue = listeVer.getSize() * parametres.getNbVerTue() / 100;
            
            // Il faut au moins 2 vers pour l'evolution
            if(listeVer.getSize() >= 2){
                
                // Also reached after a stop during period 0, so one final sort, kill and evolution
                // still run before the loop exits. Below 2 worms none of this runs and the
                // population carries over unchanged.
                synchronized(listeVer){
                    listeVer.quickSort(); }
                
                // Tue les nbTue derniers vers
                synchronized(listeVer){
                    // Sorting must come first because tuerVers removes the last nbTue worms. nbTue
                    // rounds down: 20 worms at 25 give 5.
                    listeVer.tuerVers(nbTue, pisteGraphique); }
                
                // Se reproduire avec les meilleurs survivants.
                synchronized(listeVer){
                    // evolution receives the same nbTue as the kill step.
                    listeVer.evolution(this.parametres, this.pisteGraphique, nbTue, deuxFils, crossEtMute); }
                
            } // endif
            
            
            // -----------------------------------------------------------------------
            // Affichage des informations sur les vers
            // -----------------------------------------------------------------------
            if(GestionSimulation.TEXT) {
                
                synchronized(listeVer){
                    System.out.println(listeVer.informer()); }
                
                synchronized(listeVer){ System.out.println(listeVer); }
            
            } // fin de l'affichage du texte ;-)
            
            // reset le temps de vie de tous les vers.
            synchronized(listeVer){
                // Runs every generation, even when there were too few worms to evolve.
                listeVer.initVie();
            }
            
            // incremente le nombre de générations
            generation++;
            
        } // endswhile de la simulation
        
        // Leaving the loop kills every worm and resets generation to 0, so this object cannot
        // resume the stopped run.
        init();
        
    }// fin de la méthode jeu
    
    
    /**
     * Entre deux pas, le thread de la simulation ne tient aucun verrou : il y attend la fin d'une
     * pause, et y redessine toute la piste quand Lancer le demande après une accélération, pour
     * qu'un seul thread dessine à la fois.
     */
    private void entreDeuxPas(){
        synchronized(this){
            try{
                while(GestionSimulation.ETAT_COURANT == GestionSimulation.PAUSE)
                    wait(); }
            catch(InterruptedException ex){ System.err.println(Erreur.getString("erreur_aquariumgraphique_jeu")); }
        }
        if(pisteGraphique.aRedessiner){
            pisteGraphique.aRedessiner = false;
            pisteGraphique.affichePiste(parametres.getTableNourriture(), listeVer); }
    }
    
    
    /**
     * Tue tous les vers et réinitialise la PisteGraphique.
     */
    public void init(){
        
        // -----------------------------------------------------------------------
        // On tue tous les vers
        // -----------------------------------------------------------------------
        if(listeVer != null)
            listeVer.tuerTous(pisteGraphique);
        pisteGraphique.initAll();
        // The border is redrawn after initAll, as in the constructor.
        pisteGraphique.entourrer();
        
        // Recommence a zero
        generation = 0;
    }
    
    
    /**
     * Crée un nombre de vers avec le cas de cette
     * cellule et avec le type d'halo typeHalo
     */
    public void creerVers(int nbVers, char typeHalo){
        
        // Cree la liste si besoin
        if(listeVer == null)
            listeVer = new ListeVer(nbVers);
        
        for(int i = 0; i < nbVers; i++){
            Ver v = new Ver(pisteGraphique, parametres.getCas(), parametres.getTailleVer(), typeHalo);
            listeVer.addVer(v);
        }
    } // creerVers
    
    
    
    // ---------------------- EXPERIENCES ----------------------------------------
    
    /**
     * Realise une des 6 types experiences possibles qui correspondent a un numero.
     * @param typeExperience comment crée les vers.
     * @return la recapitulation de l'expérience créée
     */
    final public String experienceType(int typeExperience){
        
        // réinitialise la PisteGraphique
        init();
        
        // Cree la liste si besoin : les cas 2, 4 et 5 y ajoutent leurs vers directement
        if(listeVer == null)
            listeVer = new ListeVer();
        
        // -----------------------------------------------------------------------------
        // préparatifs
        // -----------------------------------------------------------------------------
        Ver v = null;                                                      // vers temporaire en cas de besoin
        StringBuffer sb = new StringBuffer();                                     // description de l'expérience.
        // One draw serves the special worm in cases 1 and 2. That worm gets a fixed halo when the
        // draw is below nbHaloFixe.
        int hasard      = Generateur.tirerIntEntre(100);
        int nbHaloFixe  = parametres.getNbHaloFixe();
        
        // -----------------------------------------------------------------------------
        // 6 Types de creations
        // -----------------------------------------------------------------------------
        switch(typeExperience){
            
            // *******************************************************************
            // ------------ tout au hasard ---------------------------------------
            // *******************************************************************
            case 0 :
                creerVers(parametres.getNbVer());
                
                pisteGraphique.placerNourriture(100, parametres.getTableNourriture());
                sb.append(Langage.getString("tout_hazard"));
                
                break;
                
                // *******************************************************************
                // ----------- un malin tous betes ----------------------------------
                // *******************************************************************
            case 1 :  // un malin tous betes
                
                // Nombre de vers moins un
                creerVers(parametres.getNbVer() - 1);
                // Together with the getNbVer() - 1 worms created above, this red worm brings the
                // total to getNbVer().
                v = new Ver(
                pisteGraphique,	// PisteGraphique
                null,	  		// position au hasard
                parametres.getCas(), // cas à n cases
                parametres.getTailleVer(), // taile de depart
                true,
                parametres.getTableNourriture()); // TableNourriture
                
                // Type de halo tiré au hasard selon nbHaloFixe
                if(nbHaloFixe != -1){
                    // Only -1 keeps the halo chosen by the constructor. Any other value is used as
                    // a percentage threshold.
                    if(hasard < nbHaloFixe) v.getGenotype().setTypeHalo(Genotype.HALO_FIXE);
                    else v.getGenotype().setTypeHalo(Genotype.HALO_PROPORTIONNEL);
                }
                
                // en rouge
                v.setColor(Color.red);
                listeVer.addVer(v);
                
                pisteGraphique.placerNourriture(100, parametres.getTableNourriture());
                sb.append(Langage.getString("tout_un_malin_tous_betes"));
                
                break;
                // *******************************************************************
                // --------------- un malin tous seul -------------------------------
                // *******************************************************************
                
            case 2 :   // un seul malin tout seul.
                
                v = new Ver(
                pisteGraphique,	// PisteGraphique
                null,	  		// position au hasard
                parametres.getCas(), // cas à n cases
                parametres.getTailleVer(), // taile de depart
                true,
                parametres.getTableNourriture()); // TableNourriture
                
                // Type de halo tiré au hasard selon nbHaloFixe
                if(nbHaloFixe != -1){
                    if(hasard < nbHaloFixe) v.getGenotype().setTypeHalo(Genotype.HALO_FIXE);
                    else v.getGenotype().setTypeHalo(Genotype.HALO_PROPORTIONNEL);
                }
                
                // en rouge
                v.setColor(Color.red);
                // This case creates no other worm and places no food.
                listeVer.addVer(v);
                
                sb.append(Langage.getString("un_malin_tout_seul"));
                
                break;
                // *******************************************************************
                // --------------- 1/2 halo fixe, 1/2 halo pas fixe ------------------
                // *******************************************************************
            case 3 :
                
                // An odd count gives the extra worm to the non-fixed half: 7 gives 3 fixed and 4
                // not fixed.
                int moitie = parametres.getNbVer() / 2;
                int reste = parametres.getNbVer() - moitie;
                
                creerVers(moitie, Genotype.HALO_FIXE);
                creerVers(reste, Genotype.HALO_PROPORTIONNEL);
                sb.append(Langage.getString("moitie_halo_fixe"));
                
                break;
                // *******************************************************************
                // -------- x% halo fixe, le reste halo pas fixe ---------------------
                // *******************************************************************
            case 4 :  // tous intelligent
                // Rounded down: 25 worms at 40 give 10 fixed, and the second loop fills up to
                // getNbVer().
                int nbVersFixes = (nbHaloFixe * parametres.getNbVer()) / 100;
                
                for(int i = 0; i < nbVersFixes; i++){
                    v = new Ver(
                    pisteGraphique,	// PisteGraphique
                    null,	  		// position au hasard
                    parametres.getCas(), // cas à n cases
                    parametres.getTailleVer(), // taile de depart
                    Genotype.HALO_FIXE, true, 	  	 // halo fixe
                    parametres.getTableNourriture()); // TableNourriture
                    
                    listeVer.addVer(v);
                }
                
                for(int i = nbVersFixes; i < parametres.getNbVer(); i++){
                    v = new Ver(
                    pisteGraphique,	// PisteGraphique
                    null,	  		// position au hasard
                    parametres.getCas(), // cas à n cases
                    parametres.getTailleVer(), // taile de depart
                    Genotype.HALO_PROPORTIONNEL, true, 	  	 // halo pas fixe
                    parametres.getTableNourriture()); // TableNourriture
                    
                    listeVer.addVer(v);
                }
                
                sb.append(Langage.getString("tous_intelligent"));
                
                break;
                // *******************************************************************
                // ---------- dans l'eprouvette ------------------------------------
                // *******************************************************************
                
            case 5 :
                
                int epaisseurParoys = 2;
                int sizeDemiMur     = 10;
                
                Nourriture n  = parametres.getTableNourriture().getBestNourriture();
                
                // Position du geant
                Point P = new Point(piste.getTailleX() / 4, piste.getTailleY() / 4);
                
                // Cree le ver geant
                int taille  = 5;
                v = new Ver(
                pisteGraphique,	            // PisteGraphique
                P,	                        // la position du geant
                parametres.getCas(),        // cas à n cases
                taille,                     // taile de depart
                true,
                parametres.getTableNourriture()); // TableNourriture
                
                v.getGenotype().setTailleHalo(Genotype.MAX_TAILLE_HALO);
                v.getGenotype().setTypeHalo(Genotype.HALO_PROPORTIONNEL);  // pas fixe
                
                // Libere les cases du ver par défaut
                for(int i = 0; i < taille; i++)
                    this.pisteGraphique.setCaseVide((Point)v.getPosition().elementAt(i));
                
                // Se place au beau milieu de l'eprouvette
                Vector vP = new Vector();
                vP.add(P);
                vP.add(new Point(P.x, P.y + 1));
                vP.add(new Point(P.x, P.y + 2));
                vP.add(new Point(P.x, P.y + 3));
                vP.add(new Point(P.x, P.y + 4));
                // vP must hold exactly taille points, because both clearing loops index from 0 to
                // taille - 1.
                v.setPosition(vP);
                
                // Vide aussi les nouvelles cases
                for(int i = 0; i < taille; i++){
                    // The cells of the new position are set empty whatever they held before.
                    this.pisteGraphique.setCaseVide((Point)vP.elementAt(i));
                }
                
                // Direction initiale
                v.setDirection(Ver.FACE);
                
                // Construction de l'éprouvette
                int debutX = P.x - epaisseurParoys;
                // Example with P = (25, 25): the top wall spans x 23..27 at y 15, the side walls
                // run from y 15 to 55 at x 23 and x 27, the food sits at (25, 20), and the worm
                // fills x 25, y 25..29.
                int debutY = P.y - sizeDemiMur;
                int finX = P.x + epaisseurParoys;
                int finY = P.y - sizeDemiMur;
                
                this.pisteGraphique.creerMur(debutX, debutY, finX, finY);
                this.pisteGraphique.creerMur(debutX, debutY, debutX, P.y + 30);
                this.pisteGraphique.creerMur(finX, debutY, finX, P.y + 30);
                
                // Placement de la nourriture
                this.pisteGraphique.placerNourriture(P.x, P.y - sizeDemiMur / 2, n);
                
                listeVer.addVer(v);
                
                // Quel type d'expérience
                sb.append(Langage.getString("eprouvette"));
                
                break;
                // *******************************************************************
        }
        
        // An unknown typeExperience still runs init and returns an empty description.
        return sb.toString();
    } // experienceType(int)
    
    
    
    // ----------------- MODIFICATEURS -------------------------------------------------
    /**
     * Modifie les parametres
     */
    final public void setParametres(Parametres parametres){
        
        this.parametres = parametres;
        // Lie la table de nourriture des nouveaux parametres a la PisteGraphique
        pisteGraphique.lierTableNourriture(parametres.getTableNourriture());
    }
    
    
    /**
     * Remplace les composantes de cet AquariumGraphique par les composantes prises dans
     * l'aquarium en parametre (pas une copie)
     */
    final public void setAquarium(Aquarium aquarium){
        
        // protection
        if(aquarium == null) return;
        
        // =====================================================================================
        pisteGraphique.setPiste(aquarium.piste);
        piste = aquarium.piste;
        // The given aquarium's objects are shared, not copied, so a change made through either
        // aquarium is seen by both. pisteGraphique keeps its own object and only takes the piste.
        listeVer = aquarium.listeVer;
        parametres = aquarium.parametres;
        // =====================================================================================
        
        // Reprend la génération de l'aquarium
        this.generation = aquarium.generation;
        
    } // setAquarium();
    
    
    
    /**
     * Affecte une nouvelle PisteGraphique à l'AquariumGraphique courant.
     * <p>
     * Les vers de l'ancienne PisteGraphique sont tués.
     * La table de nourriture des parametres est liée à la nouvelle piste.
     */
    final public void setPisteGraphique(PisteGraphique d){
        
        // Tue les vers qui se trouvent entre les mains de l'ancienne PisteGraphique.
        if(listeVer != null)
            listeVer.tuerTous(pisteGraphique);
        
        // The old worms are killed first because tuerTous needs the PisteGraphique they sit on,
        // and after this assignment that object is no longer reachable.
        this.pisteGraphique = d;
        this.piste = d.getPiste();
        this.pisteGraphique.entourrer();
        
        // Relie la table au nouveau tableau
        pisteGraphique.lierTableNourriture(parametres.getTableNourriture()); }
    
    // -------------------------- PISTE GRAPHIQUE -------------------------------------------
    
    
    final public PisteGraphique getPisteGraphique(){
        return pisteGraphique; }
    
    
    // -----------------------------------------------------------------------------------
    // MODE TEXTE
    // -------------------------------------------------------------------------------------
    
    /**
     * Lance une simulation en mode texte.
     * args[2] : fichier des paramètres, args[3] : fichier de la piste,
     * args[4] : fichier de la liste de vers.
     */
    public static void main(String[] args){
        
        ListeVer liste = null;
        
        // Any state but ARRETER keeps jeu looping, ACCELERER draws nothing, and TEXT turns on the
        // per-generation listing.
        // args[0] and args[1] are not read here.
        GestionSimulation.ETAT_COURANT = GestionSimulation.ACCELERER;
        GestionSimulation.TEXT = true;
        
        if(args != null){
            
            Parametres parametres;
            if(args.length > 2)
                parametres = Parametres.charger(args[2]);
            else
                parametres = new Parametres();
            
            PisteGraphique graphique = new PisteGraphique(parametres.getTaillePiste());
            
            if(args.length > 3){
                // A track that fails to load leaves the newly built PisteGraphique unchanged.
                Piste piste = Piste.charger(args[3]);
                if(piste != null)
                    graphique.setPiste(piste);
            }
            
            if(args.length > 4)
                liste = ListeVer.charger(args[4]);
            
            AquariumGraphique aquarium = new AquariumGraphique(parametres, graphique);
            
            // Cree les vers si aucune liste n'a été chargée
            if(liste != null)
                aquarium.setListeVer(liste);
            else
                aquarium.creerVers();
            
            // Text mode always uses two children and cross-and-mutate, whatever the loaded
            // parameters say.
            aquarium.jeu(true, true);
        }
    }
    
    
    protected PisteGraphique pisteGraphique = null;

} // classe
