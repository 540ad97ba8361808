package fr.fenteren.Aquarium.Simulation;

import java.awt.Color;
import java.awt.Dimension;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Cette classe contient et gère tous les paramètres de la simulation
 */

public class Parametres implements Serializable, Cloneable
{
    /**
     * La représentation textuelle de tous les paramètres
     */
    public String toString()
    {
        // Labels come from Langage, so the text depends on the current language; vitesse,
        // coutDeplacement, periodeSevrage and quantiteNourriture are not shown.
        StringBuffer tampon = new StringBuffer();
        tampon.append ("\n[ ");
        tampon.append (Langage.getString ("cas_etudie"));
        tampon.append (cas);
        tampon.append (",\n ");
        tampon.append (Langage.getString ("nb_vers_tues"));
        tampon.append (nbVerTue);
        tampon.append (",\n ");
        tampon.append (Langage.getString ("taux_mutation"));
        tampon.append (tauxMutation);
        tampon.append (",\n ");
        tampon.append (Langage.getString ("taux_crossingOver"));
        tampon.append (tauxCrossingOver);
        tampon.append (",\n ");
        tampon.append (Langage.getString ("taille_tranche"));
        tampon.append (tailleTrancheCrossingOver);
        tampon.append (",\n ");
        tampon.append (Langage.getString ("nb_mutation"));
        tampon.append (nbMutation);
        tampon.append (",\n ");
        tampon.append (Langage.getString ("periode_evolution"));
        tampon.append (periodeEvolution);
        tampon.append (",\n ");
        tampon.append (Langage.getString ("nb_vers"));
        tampon.append (nbVer);
        tampon.append (",\n ");
        tampon.append (Langage.getString ("taille_ver"));
        tampon.append (tailleVer);
        tampon.append (",\n ");
        tampon.append (Langage.getString ("tb_nourriture"));
        tampon.append (tableNourriture);
        tampon.append (", ");
        tampon.append (Langage.getString ("taille_piste"));
        tampon.append ("(");
        tampon.append (taillePiste.width);
        tampon.append (", ");
        tampon.append (taillePiste.height);
        tampon.append ("),\n ");
        tampon.append (Langage.getString ("deux_fils"));
        tampon.append (":");
        tampon.append (deuxFils);
        tampon.append (",\n ");
        tampon.append (Langage.getString ("cross_et_mute"));
        tampon.append (":");
        tampon.append (crossEtMute);
        tampon.append (",\n ");
        tampon.append (Langage.getString ("nb_halo_fixe"));
        tampon.append (":");
        tampon.append (nbHaloFixe);
        tampon.append (",\n ");
        tampon.append (Langage.getString ("coeff_ajustement_halo"));
        tampon.append (":");
        tampon.append (coeffAjustementHalo);
        tampon.append (",\n ");
        tampon.append (Langage.getString ("couleur_halo"));
        tampon.append (":");
        tampon.append (couleurTypeHalo);
        tampon.append (",\n ");
        tampon.append (Langage.getString ("min_halo"));
        tampon.append (":");
        tampon.append (minHalo);
        tampon.append (",\n ");
        tampon.append (Langage.getString ("max_halo"));
        tampon.append (":");
        tampon.append (maxHalo);
        tampon.append (",\n ");
        tampon.append (Langage.getString ("compter_diagonale"));
        tampon.append (":");
        tampon.append (diagonal);
        tampon.append ("] ");

        return tampon.toString();
    }

    /**
     * Sauver tous les paramètres dans un fichier
     * vaut false si en erreur, true sinon
     * Le fichier format est du type fichier-objet
     *
     * @param nomfichier le nom du fichier
     */
    public boolean sauver (String nomfichier)
    {
        // A null or blank name returns false before any file is opened.
        if (nomfichier == null) return false;
        if (nomfichier.trim().equals("")) return false;
        try (FileOutputStream fichier           = new FileOutputStream (nomfichier);
             ObjectOutputStream sauvercommefichier = new ObjectOutputStream (fichier))
        {
            // The whole object graph is written, tableNourriture included; anything in it that
            // cannot be serialized throws, and the method then returns false.
            sauvercommefichier.writeObject(this);
            sauvercommefichier.flush();
            sauvercommefichier.close();
            fichier.close();
        }
        catch (Exception erreur)
        {
            // Every failure, I/O or serialization, ends here with a message on stderr and false.
            System.err.println (Erreur.getString("erreur_parametres_sauver"));
            return false;
        }
        return true;
    }

    /**
     * Constructeur
     */
    public Parametres()
    {
        // Every new instance starts from the defaults, and setDefaut also rewrites the static
        // settings in Genotype and Ver, so constructing one resets them for the whole program.
        setDefaut();
    }

    /**
     * On clone un ensemble de paramètres pour pouvoir le faire évoluer séparément
     * par rapport au paramètres précédents.
     */
    public Object clone()
    {
        // Starting from new Parametres() runs setDefaut, which resets the statics in Genotype and
        // Ver; the setters at the end put this object's values back into them.
        Parametres copie;
        copie = new Parametres();
        // cas must not be null here; the shown setters never store null in it.
        copie.cas = new String(cas);
        copie.nbVerTue = nbVerTue;
        copie.tauxMutation = tauxMutation;
        copie.tauxCrossingOver = tauxCrossingOver;
        copie.nbMutation = nbMutation;
        copie.vitesse = vitesse;
        copie.periodeEvolution = periodeEvolution;
        copie.nbVer = nbVer;
        copie.tailleVer = tailleVer;
        copie.tailleTrancheCrossingOver = tailleTrancheCrossingOver;
        // The food table is cloned so the copy can change independently; tableNourriture must not
        // be null, which setTableNourriture(null) would allow.
        copie.tableNourriture = (TableNourriture) tableNourriture.clone();
        // Copied so that resizing the clone's track leaves this one unchanged.
        copie.taillePiste = new Dimension (taillePiste);
        copie.coutDeplacement = coutDeplacement;
        copie.periodeSevrage = periodeSevrage;
        copie.quantiteNourriture = quantiteNourriture;
        copie.deuxFils = deuxFils;
        copie.crossEtMute = crossEtMute;
        copie.nbHaloFixe = nbHaloFixe;
        copie.coeffAjustementHalo = coeffAjustementHalo;
        copie.minHalo = minHalo;
        copie.maxHalo = maxHalo;
        copie.couleurTypeHalo = couleurTypeHalo;
        copie.diagonal = diagonal;
        copie.setDiagonal(diagonal);
        copie.setCouleurTypeHalo(couleurTypeHalo);
        copie.setMinHalo(minHalo);
        copie.setMaxHalo(maxHalo);

        return copie;
    }

    /**
     * These initial values are overwritten by setDefaut in the constructor; a deserialized object
     * takes its values from the file instead.
     */
    protected boolean crossEtMute = true;
    protected boolean deuxFils = false;
    protected int periodeEvolution = 0;
    protected int nbMutation = 0;
    protected String cas = null;
    protected int  tailleTrancheCrossingOver = 0;
    protected int  tailleVer = 0;
    protected boolean couleurTypeHalo = false;
    protected int tauxMutation = 0;
    protected boolean diagonal = true;
    protected int nbHaloFixe = -1;
    protected int maxHalo = 25;
    protected float coeffAjustementHalo = 1;   // Plus il est grand, plus l'halo decroit
    protected int minHalo = 1;
    protected int nbVer = 0;
    protected int quantiteNourriture = 0;
    protected int vitesse = 0;
    protected int periodeSevrage = 0;
    protected int tauxCrossingOver = 0;
    protected float coutDeplacement = 0;
    protected int nbVerTue = 0;
    protected Dimension taillePiste = null;
    protected TableNourriture tableNourriture = null;

    /**
     * Fixe la taille des vers
     */
    public final void setTailleVer (int t)
    {
        // Zero and negative sizes are ignored and the previous value is kept.
        if (t>0)
        {
            tailleVer = t;
        }
    }

    /**
     * Fixe la taille des tranches pour le crossingOver
     */
    public final void setTailleTrancheCrossingOver (int t)
    {
        if (t>0)
        {
            tailleTrancheCrossingOver = t;
        }
    }

    /**
     * Fixe la taille de la piste
     */
    public final void setTaillePiste (Dimension t)
    {
        // t must not be null; the Dimension is stored as given, so later changes made by the
        // caller show through here.
        if (t.height>0 && t.width>0) taillePiste = t;
    }

    /**
     * @return la période de sevrage
     */
    public final int getPeriodeSevrage()
    {
        return periodeSevrage;
    }

    /**
     * @return la taille des tranches du crossingOver
     */
    public final int getTailleTrancheCrossingOver()
    {
        return tailleTrancheCrossingOver;
    }

    /**
     * @return vrai si les halos sont représentés par une couleur liée au type
     */
    public final boolean getCouleurTypeHalo()
    {
        return couleurTypeHalo;
    }

    /**
     * @return vrai si les vers détectent tout si cote à cote, haut-bas et les les diagonales
     */
    public final boolean getDiagonal()
    {
        return diagonal;
    }

    /**
     * @return le nombre de mutation lors de l'évolution
     */
    public final int getNbMutation()
    {
        return nbMutation;
    }

    /**
     * Fixe la taille de la piste
     */
    public final void setTaillePiste (int x, int y)
    {
        setTaillePiste(new Dimension(x,y));
    }

    /**
     * @return la vitesse de la simulation
     */
    public final int getVitesse()
    {
        return vitesse;
    }

    /**
     * Fixe les pourcentages de nourriture et les types
     */
    public final void setTableNourriture (TableNourriture p_t)
    {
        tableNourriture = p_t;

        if (tableNourriture != null)
        {
            // The case name is "I" followed by the types listed by the table; a null table gives
            // an empty name.
            this.cas = "I"+p_t.listerType();
        }
        else
        {
            this.cas = "";
        }
    }

    /**
     * @return vrai si on us le croise et mute à la place d'un duo classique
     */
    public final boolean getCrossEtMute()
    {
        return crossEtMute;
    }

    /**
     * Fixe la quantité de nourriture au départ
     */
    public final void setQuantiteNourriture (int t)
    {
        quantiteNourriture = t;
    }

    /**
     * @return la taille minimum des halos
     */
    public final int getMinHalo()
    {
        return minHalo;
    }

    /**
     * Fixe la période de sevrage
     */
    public final void setPeriodeSevrage (int t)
    {
        if (t>0)
        {
            periodeSevrage = t;
        }
    }

    /**
     * Fixe les halos pour qu'ils soit liés à une couleur
     */
    public final void setCouleurTypeHalo (boolean t)
    {
        couleurTypeHalo = t;
        // Also written to a static field, so the choice applies to every Genotype, not only to
        // this parameter set.
        Genotype.COULEUR_HALO = t;
    }


    /**
     * Fixe la période d'évolution
     */
    public final void setPeriodeEvolution (int t)
    {
        // Zero is accepted; negative values are ignored.
        if (t>=0)
        {
            periodeEvolution = t;
        }
    }

    /**
     * @return la table de nourriture
     */
    public final TableNourriture getTableNourriture()
    {
        return tableNourriture;
    }

    /**
     * Fixe le nombre de vers à tuer pendant l'évolution
     */
    public final void setNbVerTue (int t)
    {
        if (t>0 && t<=100)
        {
            nbVerTue = t;
        }
    }

    /**
     * @return le taux de crossingOver
     */
    public final int getTauxCrossingOver()
    {
        return tauxCrossingOver;
    }

    /**
     * Fixe le nombre de vers de départ
     */
    public final void setNbVer (int t)
    {
        // Only negative values are replaced by 1; zero is stored as given.
        if (t<0) t = 1;  // Au moins un ver de départ
        nbVer = t;
    }

    /**
     * Fixe le cas étudié
     */
    public final void setCas(String t)
    {
        // Null is ignored; a new String is kept rather than the caller's reference.
        if (t != null) cas = new String(t);
    }

    /**
     * Fixe le nombre de mutation
     */
    public final void setNbMutation (int t)
    {
        if (t>=0 && t<=100)
        {
            nbMutation = t;
        }
    }

    /**
     * @return le coût d'un déplacement
     */
    public final float getCoutDeplacement()
    {
        return coutDeplacement;
    }

    /**
     * Fixe le halo fixe
     */
    public final void setNbHaloFixe (int t)
    {
        // Values above 100 are ignored; negative ones, including the default -1, are accepted.
        if (t <= 100) nbHaloFixe = t;
    }

    /**
     * @return true si on crée deux fils dans l'algo Croise et mute
     */
    public final boolean getDeuxFils()
    {
        return deuxFils;
    }

    /**
     * Fixe la taille minimum de l'halo
     */
    public final void setMinHalo(int t)
    {
        if (t > 0 && t <= maxHalo)
        {
            minHalo = t;
            // Pushed into a static, so it applies to all genotypes.
            Genotype.MIN_TAILLE_HALO = minHalo;
        }
    }

    /**
     * @return la taille maximum de l'halo
     */
    public final int getMaxHalo()
    {
        return maxHalo;
    }

    /**
     * Fixe la taille maximum de l'halo
     */
    public final void setMaxHalo (int t)
    {
        if (t>0 && t >= minHalo)
        {
            maxHalo = t;
            // Pushed into a static, so it applies to all genotypes.
            Genotype.MAX_TAILLE_HALO = maxHalo;
        }
    }

    /**
     * @return le halo fixe
     */
    public final int getNbHaloFixe()
    {
        return nbHaloFixe;
    }

    /**
     * Fixe le parametre diagonal : si vrai detecte pour tout
     * si ca cote a cote, haut-bas et les les diagonales
     */
    public final void setDiagonal(boolean p_diagonal)
    {
        diagonal = p_diagonal;
        // Ver.DIAGONALE is static, so this setting affects every worm at once.
        Ver.DIAGONALE = p_diagonal;
    }

    /**
     * @return le nombre de vers
     */
    public final int getNbVer()
    {
        return nbVer;
    }

    /**
     * vrai si on crée deux fils dans l'algo Croise et mute
     */
    public final void setDeuxFils(boolean p_deuxFils)
    {
        deuxFils = p_deuxFils;
    }

    /**
     * @return la période d'évolution
     */
    public final int getPeriodeEvolution()
    {
        return periodeEvolution;
    }

    /**
     * Mettre par défaut tous les paramètres
     */
    public final void setDefaut()
    {
        vitesse = 0;
        cas = "INP";
        crossEtMute = true;
        deuxFils = false;
        nbVerTue = 50;
        tauxMutation = 5;
        nbMutation = 5;
        tauxCrossingOver = 50;
        tailleTrancheCrossingOver = 1;

        periodeEvolution = 100;
        periodeSevrage = 5;
        quantiteNourriture = 200;

        coutDeplacement = 0.5F;

        // 1/20F is float division and gives 0.05; with plain ints, 1/20 would be 0.
        coeffAjustementHalo = 1/20F;

        nbVer = 25;
        tailleVer = 5;

        // Default track is 300 wide by 150 high.
        taillePiste = new Dimension(Piste.TAILLE_PAR_DEFAUT*2,
                                    Piste.TAILLE_PAR_DEFAUT*1);

        // The default table holds two foods, N in green and P in red.
        tableNourriture = new TableNourriture();
        Nourriture N = new Nourriture('N',50);
        Nourriture P = new Nourriture('P',10);
        N.setCouleur(Color.green);
        P.setCouleur(Color.red);
        tableNourriture.putNourriture(N);
        tableNourriture.putNourriture(P);

        nbHaloFixe = -1;
        // These go through the setters rather than plain assignment so the statics in Ver and
        // Genotype are updated too.
        this.setDiagonal(true);
        this.setCouleurTypeHalo(true);
        this.setMinHalo(4);
        this.setMaxHalo(25);
    }

    /**
     * @return la quantité de nourriture au départ
     */
    public final int getQuantiteNourriture()
    {
        return quantiteNourriture;
    }

    /**
     * @param p_crossEtMute si vrai, on ute et croise, sinon on cross over
     */
    public final void setCrossEtMute(boolean p_crossEtMute)
    {
        crossEtMute = p_crossEtMute;
    }

    /**
     * @return la taille de la piste
     */
    public final Dimension getTaillePiste()
    {
        return taillePiste;
    }

    /**
     * Fixe le taux de mutation
     */
    public final void setTauxMutation (int t)
    {
        if (t>=0 && t<=100)
        {
            tauxMutation = t;
        }
    }

    /**
     * @return la taille des vers
     */
    public final int getTailleVer()
    {
        return tailleVer;
    }

    /**
     * Fixe le coût de déplacementt
     */
    public final void setCoutDeplacement (float t)
    {
        coutDeplacement = t;
    }

    /**
     * @return the taux de mutation
     */
    public final int getTauxMutation()
    {
        return tauxMutation;
    }

    /**
     * Fixe le coeff d'ajustement des halos
     */
    public final void setCoeffAjustementHalo(float p_halo)
    {
        coeffAjustementHalo = p_halo;
    }

    /**
     * Fixe la vitesse de la simulation
     */
    public final void setVitesse (int t)
    {
        if (t>=0)
        {
            vitesse = t;
        }
    }

    /**
     * @return le cas étudié
     */
    public final String getCas()
    {
        return cas;
    }

    /**
     * Fixe le taux de crossingOver
     */
    public final void setTauxCrossingOver (int t)
    {
        if (t>=0 && t<=100)
        {
            tauxCrossingOver = t;
        }
    }

    /**
     * @return la taille du coeff d'ajustement des halos
     */
    public final float getCoeffAjustementHalo()
    {
        return coeffAjustementHalo;
    }

    /**
     * @return le nombre de vers à tuer pendant l'évolution
     */
    public final int getNbVerTue()
    {
        return nbVerTue;
    }

    /**
     * Charge tous les paramètres d'un fichier
     * Renvoie les paramètres par défaut si en erreur
     * Le fichier format est du type fichier-objet
     *
     * @param nomfichier le nom du fichier
     */
    public static Parametres charger (String nomfichier)
    {
        Parametres parametres = null;
        // A null name, a blank name or "Default" gives a fresh default set without reading any
        // file.
        if (nomfichier == null) return new Parametres();
        if (nomfichier.trim().equals("")) return new Parametres();
        if (nomfichier.equals("Default")) return new Parametres();
        try (FileInputStream fichier = new FileInputStream(nomfichier);
             ObjectInputStream liredepuis = new ObjectInputStream(fichier))
        {
            // The filter accepts only classes under java. and this application's packages and
            // rejects all others; it is set before readObject so it covers the whole stream.
            liredepuis.setObjectInputFilter(
                ObjectInputFilter.Config.createFilter("java.**;fr.fenteren.Aquarium.**;!*"));
            // A file holding another type throws ClassCastException, which is caught below.
            parametres = (Parametres) liredepuis.readObject();
            liredepuis.close();
            fichier.close();

            // Deserialization restores the fields but not the statics in Genotype and Ver; calling
            // the setters again pushes the loaded values into them.
            parametres.setDiagonal(parametres.diagonal);
            parametres.setCouleurTypeHalo(parametres.couleurTypeHalo);
            parametres.setMinHalo(parametres.minHalo);
            parametres.setMaxHalo(parametres.maxHalo);

        }
        catch (Exception erreur)
        {
            System.err.println
            (Erreur.getString("erreur_parametres_charger"));
            // Any failure, including a missing file, yields defaults, so the caller cannot tell a
            // load from a fallback; constructing them also resets the statics.
            return new Parametres();
        }
        return parametres;
    }
}
