/*
 * Holds a population of Ver objects in a Vector and offers statistics over their genotypes, two
 * sorts by vie, Java serialization to and from a file, and the replacement of killed worms by
 * offspring. The statistics read each worm's Genotype: its halo type and size, and its gene values
 * compared position by position. evolution drives renewal: it calls crossing to breed children
 * from random pairs of worms in this list, and mutation to alter either those children or copies
 * of random members. It then appends clones of the results. afficherVers and informer lock the
 * Vector while reading, and sauver locks the ListeVer itself while writing.
 */
package fr.fenteren.Aquarium.Simulation;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class ListeVer implements Serializable {
    /**
     * Backing store used by every method; its monitor is the lock taken by afficherVers and
     * informer.
     */
    protected Vector listeVer = null;
    
    public ListeVer() { listeVer = new Vector(); }
    
    /**
     * A capacity of zero or less falls back to the default Vector, since Vector rejects a negative
     * capacity; mutation and crossing pass counts here that can be zero.
     */
    public ListeVer(int capacity) 
    { 
        if(capacity <= 0) listeVer = new Vector();
        else listeVer = new Vector(capacity);
    }
    
    /**
     * Sorts the whole list in place by decreasing vie; an empty list gives quickSort(0, -1), which
     * returns at once.
     */
    public void quickSort() { quickSort(0, listeVer.size() - 1); }

    public int getMaxHalo(char typeHalo)
    {
        // maxSize starts at Integer.MIN_VALUE as a sentinel, so the first matching worm always
        // replaces it.
        int nbVers = listeVer.size(), maxSize = Integer.MIN_VALUE;
        Ver leVer = null;

        if( nbVers == 0 ) return(0);
        for(int i = 0; i < nbVers; i++)
        {
            leVer = getVer(i);
            if(leVer.getGenotype().getTypeHalo() == typeHalo)
                if(leVer.getGenotype().getTailleHalo() > maxSize) 
                    maxSize = leVer.getGenotype().getTailleHalo();
        }
        // An unchanged sentinel means no worm had this halo type, and 0 is returned, the same as
        // for an empty list.
        if( maxSize == Integer.MIN_VALUE ) return(0);
        return(maxSize);
    }

    public String toString()
    {
        StringBuffer toString = new StringBuffer();
        toString.append("[ NbVer = ");
        toString.append(listeVer.size());
        toString.append("\n, ");
        toString.append(listeVer.toString());
        toString.append("]");
        return(toString.toString());
    }

    /**
     * Counts worms whose genotype has the given halo type; an empty list gives 0.
     */
    public int getNbHalo(char typeHalo)
    {
        int nbVers = listeVer.size(), nbHalos = 0;
        Ver leVer = null;
        if( nbVers == 0 ) return(0);
        for(int i = 0; i < nbVers; i++)
        {
            leVer = getVer(i);
            if(leVer.getGenotype().getTypeHalo() == typeHalo) nbHalos++;
        }
        return(nbHalos);
    }

    /**
     * Returns the mean percentage of genes that each worm shares, position by position, with every
     * other worm.
     */
    public double degreConvergenceAdn()
    {
        int nbVers = listeVer.size();
        // Zero or one worm counts as full convergence, which also keeps the divisor (nbVers - 1)
        // from being zero.
        if( nbVers <= 1 ) return(100.0);
        double[] tabDegreConvergence = new double[nbVers];
        double freqTotal = 0.0;
        Ver leVer = null, leVerSuivant = null;
        for(int i = 0; i < nbVers; i++)
        {
        	tabDegreConvergence[i] = 0.0;
            leVer = getVer(i);
            // Gene positions come from worm i's DNA length and are read at the same indices in
            // each other worm.
            double nbGenesTotal = leVer.getGenotype().getAdn().getSize();
            for(int j = 0; j < nbVers; j++)
            {
            	if(j != i)
                {
	                leVerSuivant = getVer(j);
					int nbGenesPareils = 0;
	                for(int g = 0; g < nbGenesTotal; g++)
	                    if(leVer.getGenotype().getAdn().getValeurGene(g).equals(leVerSuivant.getGenotype().getAdn().getValeurGene(g)))
	                       nbGenesPareils++;
					tabDegreConvergence[i] += nbGenesPareils;
                }
            }
           	// Example: with 3 worms of 4 genes, if worm 0 matches worm 1 on 2 genes and worm 2 on
           	// 4 genes, its share is (2 + 4) / (2 * 4) = 0.75.
           	tabDegreConvergence[i] /= (nbVers - 1)*nbGenesTotal;
        }
        for(int i = 0; i < nbVers; i++) freqTotal += tabDegreConvergence[i];
        // Averaging the per-worm shares and scaling gives a percentage; shares of 0.75, 0.5 and
        // 0.75 give 66.67.
        return((freqTotal / nbVers)*100.0);
    }

    /**
     * Orders by decreasing vie by testing every pair (i, j) over the full range and swapping when
     * the worm at i has more vie than the one at j, which takes n squared comparisons; the swaps
     * write the objects returned by clone() into the list.
     */
    public void trier()
    {
        int nbVers = listeVer.size(); if( nbVers == 0 ) return;
        Ver leVerCourant = null, leVerSuivant = null;
        for(int iVer = 0; iVer < nbVers; iVer++) 
        {
            leVerCourant = (Ver)getVer(iVer).clone();
            for(int jVerSuivant = 0; jVerSuivant < nbVers; jVerSuivant++) 
            {
                leVerSuivant = (Ver)getVer(jVerSuivant).clone();
                if(leVerCourant.getVie() > leVerSuivant.getVie()) 
                {
                    listeVer.setElementAt(leVerCourant, jVerSuivant);
                    listeVer.setElementAt(leVerSuivant, iVer);
                    // After a swap, slot iVer holds another worm, so its clone is taken again
                    // before the next comparison.
                    leVerCourant = (Ver)getVer(iVer).clone();
                }
            }
        }
    }


    public String afficherVers()
    {
        StringBuffer texte = new StringBuffer();
        // Holding the Vector's lock for the whole loop keeps the size and elements consistent with
        // other code that locks the same Vector.
        synchronized(listeVer)
        {
	        int nbVers = listeVer.size();
	        if( nbVers == 0 ) return(new String(""));
	        for(int i = 0; i < nbVers; i++) texte.append(getVer(i).toString());
        }
        return(texte.toString());
    }

    /**
     * Mean halo size among worms of the given type; returns 0.0 when the list is empty or no worm
     * has that type.
     */
    public double getMoyenneHalo(char typeHalo)
    {
        int nbVers = listeVer.size(), nbHalos = 0;
        double moyenneTailleHalos = 0.0;
        Ver leVer = null;

        if( nbVers == 0 ) return(0.0);
        for(int i = 0; i < nbVers; i++)
        {
            leVer = getVer(i);
            if(leVer.getGenotype().getTypeHalo() == typeHalo)
            {
                nbHalos++;
                moyenneTailleHalos += leVer.getGenotype().getTailleHalo();
            }
        }
        if(nbHalos != 0) moyenneTailleHalos /= nbHalos;
        return(moyenneTailleHalos);
    }

    /**
     * Writes this whole ListeVer with Java serialization. It returns false for a null or blank
     * name, and also after printing a message on any exception. Otherwise it returns true.
     */
    public boolean sauver(String filename)
    {
        if(filename == null) return(false);
        if(filename.trim().equals("")) return(false);
        try(FileOutputStream fos = new FileOutputStream(filename);
            ObjectOutputStream oos = new ObjectOutputStream(fos))
        {
            // AquariumGraphique.jeu kills and replaces worms under this lock, so no dead worm is written
            synchronized(this)
            {
                // Locking on this makes the write wait for any other code synchronized on this
                // ListeVer.
                oos.writeObject(this);
            }
            oos.flush();
            oos.close();
            fos.close();
        }
        catch(Exception e)
        {
            System.err.println(Erreur.getString("erreur_listever_sauver")); 
            return(false);
        }
        return(true);
    }

    /**
     * Builds a text report: the DNA convergence computed as in degreConvergenceAdn, then the count
     * and the minimum, maximum and mean halo size for each of the two halo types.
     */
    public String informer()
    {
        int i, j, g;
        Ver leVer = null, leVerSuivant = null;
        double nombreGenesTotal = 0.0, nbGenesParEspece = 0.0,
               moyenneHaloPropo = 0.0, moyenneHaloFixe = 0.0;
        int nbHaloPropo = 0, nbHaloFixe = 0,
            maxHaloPropo = Integer.MIN_VALUE, maxHaloFixe = Integer.MIN_VALUE,
            minHaloPropo = Integer.MAX_VALUE, minHaloFixe = Integer.MAX_VALUE;
        double tauxCroisement = 0.0;

        // Held for the whole loop, so the list cannot change between reading its size and reading
        // its elements.
        synchronized(listeVer)
        {
	        int nbVers = listeVer.size();
	        double[] tabTauxCroisement = new double[nbVers];
	        for(i = 0; i < nbVers; i++)
	        {
	        	tabTauxCroisement[i] = 0.0;
	            leVer = getVer(i); 
	            nombreGenesTotal = leVer.getGenotype().getAdn().getSize();
	            // Worms whose halo type matches neither constant are counted in neither group.
	            if(leVer.getGenotype().getTypeHalo() == Genotype.HALO_FIXE)
	            {
	                nbHaloFixe++;
	                if(leVer.getGenotype().getTailleHalo() > maxHaloFixe) maxHaloFixe = leVer.getGenotype().getTailleHalo();
	                if(leVer.getGenotype().getTailleHalo() < minHaloFixe) minHaloFixe = leVer.getGenotype().getTailleHalo();
	                moyenneHaloFixe += leVer.getGenotype().getTailleHalo();
	            }
	            if(leVer.getGenotype().getTypeHalo() == Genotype.HALO_PROPORTIONNEL)
	            {
	                nbHaloPropo++;
	                if(leVer.getGenotype().getTailleHalo() > maxHaloPropo) maxHaloPropo = leVer.getGenotype().getTailleHalo();
	                if(leVer.getGenotype().getTailleHalo() < minHaloPropo) minHaloPropo = leVer.getGenotype().getTailleHalo();
	                moyenneHaloPropo += leVer.getGenotype().getTailleHalo();
	            }
	
	            for(j = 0; j < nbVers; j++)
	            {
	            	if(j != i)
	                {
		                leVerSuivant = getVer(j);
						nbGenesParEspece = 0.0;
		                for(g = 0; g < nombreGenesTotal; g++)
		                    if(leVer.getGenotype().getAdn().getValeurGene(g).equals(leVerSuivant.getGenotype().getAdn().getValeurGene(g)))
		                        nbGenesParEspece++;
						tabTauxCroisement[i] += nbGenesParEspece;
	                }
	            }
	            tabTauxCroisement[i] /= (nbVers - 1)*nombreGenesTotal;
	        }
	        
	        for(i = 0; i < nbVers; i++) tauxCroisement += tabTauxCroisement[i];
	        tauxCroisement /= nbVers;
	        tauxCroisement *= 100.0;
	        // With zero or one worm, the value above comes from a zero divisor, so it is replaced
	        // by 100 to match degreConvergenceAdn.
	        if(nbVers <= 1) tauxCroisement = 100.0;
        }
        // Sentinels left untouched mean that type had no worms, so they are reported as 0 instead
        // of the extreme int values.
        if(maxHaloPropo == Integer.MIN_VALUE) maxHaloPropo = 0;
        if(minHaloPropo == Integer.MAX_VALUE) minHaloPropo = 0;
        if(nbHaloPropo != 0) moyenneHaloPropo /= nbHaloPropo;
        if(maxHaloFixe == Integer.MIN_VALUE) maxHaloFixe = 0;
        if(minHaloFixe == Integer.MAX_VALUE) minHaloFixe = 0;
        if(nbHaloFixe != 0) moyenneHaloFixe /= nbHaloFixe;

        StringBuffer info = new StringBuffer();
        info.append("\nAdn = "); info.append(tauxCroisement);
        info.append(" (%)\n");
        info.append("Types Halo=("); info.append(Genotype.HALO_FIXE); info.append(" : "); info.append(nbHaloFixe);
        info.append(", "); info.append(Genotype.HALO_PROPORTIONNEL); info.append(" : "); info.append(nbHaloPropo);
        info.append(")");
        info.append("\n\tFixe : Min = "); info.append(minHaloFixe); info.append(" Max = "); info.append(maxHaloFixe); info.append(" Moy = "); info.append(moyenneHaloFixe);
        info.append("\n\tProportionnel : Min = "); info.append(minHaloPropo); info.append(" Max = "); info.append(maxHaloPropo); info.append(" Moy = "); info.append(moyenneHaloPropo);
        return(info.toString());
    }

    /**
     * Smallest halo size among worms of the given type, using Integer.MAX_VALUE as a sentinel; 0
     * when none match.
     */
    public int getMinHalo(char typeHalo)
    {
        int nbVers = listeVer.size(), minSize = Integer.MAX_VALUE;
        Ver leVer = null;

        if( nbVers == 0 ) return(0);
        for(int i = 0; i < nbVers; i++)
        {
            leVer = getVer(i);
            if(leVer.getGenotype().getTypeHalo() == typeHalo)
                if(leVer.getGenotype().getTailleHalo() < minSize) minSize = leVer.getGenotype().getTailleHalo();
        }
        if( minSize == Integer.MAX_VALUE ) return(0);
        return(minSize);
    }

    /**
     * Out-of-range positions, including any position on an empty list, return null instead of
     * throwing.
     */
    public final Ver getVer(int pos) { if(pos < 0 || pos >= listeVer.size()) return(null); else return((Ver)listeVer.elementAt(pos)); }

    public final void incAllGeneration() { for(int i = 0; i < listeVer.size(); i++) getVer(i).incGeneration(); }
    
    /**
     * tuerVer is called with the lab on every worm before the list is emptied.
     */
    public final void tuerTous(PisteGraphique leLabo)
    {
        if(listeVer == null) return;
        for(int i = 0; i < listeVer.size(); i++) getVer(i).tuerVer(leLabo);
        listeVer.removeAllElements();
    }

    public final void initVie() { for(int i = 0; i < listeVer.size(); i++) getVer(i).setVie(Ver.VIE_PAR_DEFAUT); }

    /**
     * Removes worms from the end of the list and calls tuerVer on each one first. It stops when
     * the requested count is reached or the list is empty, so asking for more than getSize()
     * removes every worm.
     */
    public final void tuerVers(int nombreVersATuer,PisteGraphique leLabo)
    {
        int nbVersATuer = 0;
        for(int iver = listeVer.size() - 1; iver >= 0 && nbVersATuer != nombreVersATuer; nbVersATuer++, iver--)
        {
            getVer(iver).tuerVer(leLabo);
            listeVer.removeElementAt(iver);
        }
    }

    public final void addVer(Ver ver) 
    {
        // Null worms are never stored, so loops bounded by getSize() always receive non-null worms
        // from getVer.
        if(ver != null) listeVer.add(ver);
        else System.err.println(Erreur.getString("erreur_listever_addver")); 
    }
    
    public final void removeAll() { if(listeVer != null) listeVer.removeAllElements(); }
    
    public final int getSize() { return(listeVer.size()); }

    /**
     * Reads a ListeVer written by sauver. A null or blank name, or the literal name Default, gives
     * null without opening any file. Any read or cast failure also gives null.
     */
    public static ListeVer charger(String filename)
    {
        if(filename == null) return(null);
        if(filename.trim().equals("")) return(null);
        if(filename.equals("Default")) return(null);
        
        ListeVer ver;
        try(FileInputStream fis = new FileInputStream(filename);
            ObjectInputStream ois = new ObjectInputStream(fis))
        {
            ver = (ListeVer)ois.readObject();
            ois.close();
            fis.close();
        }
        catch(Exception e)
        {
            System.err.println(Erreur.getString("erreur_listever_charger")); 
            return(null);
        }
        return(ver);
    }
    
    /**
     * Draws nombreVersAMuter worms at random from listeDeVers, and the same worm can be drawn more
     * than once. With clone set, each draw adds a new Ver carrying a mutated copy of the genotype
     * to the returned list. Without it, the drawn worm's own genotype is mutated and the returned
     * list stays empty.
     */
    protected ListeVer mutation(Parametres param,PisteGraphique leLabo, ListeVer listeDeVers,
                                int nombreVersAMuter, boolean clone)
    {
        int indexVersAMuter = 0;
        Ver leVer = null, leClone = null;
        ListeVer listeDeVersMutes = new ListeVer(nombreVersAMuter);
        // une liste vide (tous les vers tués, ou moins de deux parents) n'a aucun ver à muter
        for(int nbVersAMuter = 0; nbVersAMuter < nombreVersAMuter && listeDeVers.getSize() > 0; nbVersAMuter++) 
        {
            // The index is drawn from the current size of listeDeVers, which the loop condition
            // keeps above zero.
            indexVersAMuter = Generateur.tirerIntEntre(listeDeVers.getSize());
            leVer = listeDeVers.getVer(indexVersAMuter);
            if(clone) 
            {
                leClone = new Ver(leLabo, param.getCas(), leVer.getTaille());
                leClone.setGenotype((Genotype)leVer.getGenotype().clone());
                leClone.getGenotype().mute(param.getTauxMutation());
                listeDeVersMutes.addVer(leClone);
            }
            else
            {
                leVer.getGenotype().mute(param.getTauxMutation());
            }
        }
        return(listeDeVersMutes);
    }

    /**
     * Refills the population after nbVersTues worms were killed. nombreVersAMuter is a percentage
     * of that count with integer division: 7 killed at a rate of 30 gives 210 / 100 = 2.
     */
    protected void evolution(Parametres param,PisteGraphique leLabo,
                             int nbVersTues, boolean deuxFils, boolean crossEtMute)
    {
        ListeVer listeDeVers = null, listeDeVers2 = null;
        ListeVer listeDeVersMutes = null;
        int nombreVersAMuter = nbVersTues*param.getNbMutation()/100;

        if(crossEtMute)
        {
            // Two children per crossing need an even count, so one more worm is killed: 7 becomes
            // 8, which gives 4 crossings and 8 children.
            if(deuxFils && nbVersTues % 2 != 0) 
            {
                tuerVers(1, leLabo);
                nbVersTues++;
            }
            listeDeVers2 = crossing(param, leLabo, nbVersTues, deuxFils);
            // clone is false here, so the drawn children in listeDeVers2 are mutated in place, and
            // the returned list stays empty.
            listeDeVersMutes = mutation(param, leLabo, listeDeVers2, nombreVersAMuter, !crossEtMute);
            for(int iVerMute = 0; iVerMute < listeDeVers2.getSize(); iVerMute++) 
                addVer((Ver)listeDeVers2.getVer(iVerMute).clone());
            listeDeVers2.removeAll();
            return;
        }
        // On this path, mutants replace nombreVersAMuter worms and crossing replaces the rest, so
        // only the crossed part must be even. With 7 killed and 2 mutants, 5 remain, so one more
        // worm is killed and 3 crossings produce 6 children; nombreVersAMuter stays 2.
        if(deuxFils && (nbVersTues-nombreVersAMuter) % 2 != 0) 
        {
            tuerVers(1, leLabo);
            nbVersTues++;
        }
        // Mutation and crossing both draw from this list before any new worm is appended, so only
        // surviving worms serve as sources.
        listeDeVersMutes = mutation(param, leLabo, this, nombreVersAMuter, !crossEtMute);
        listeDeVers = crossing(param, leLabo, nbVersTues-nombreVersAMuter, deuxFils);
        // Clones of the temporary lists' worms are appended, and the temporary lists are emptied
        // afterwards.
        for(int iVerMutant = 0; iVerMutant < listeDeVersMutes.getSize(); iVerMutant++) 
            addVer((Ver)listeDeVersMutes.getVer(iVerMutant).clone());
        listeDeVersMutes.removeAll();
        for(int iVerCroise = 0; iVerCroise < listeDeVers.getSize(); iVerCroise++) 
            addVer((Ver)listeDeVers.getVer(iVerCroise).clone());
        listeDeVers.removeAll();
    }

    /**
     * Breeds nbVersANaitre children, or half that many crossings of two children each when
     * deuxFils is set; integer division turns 5 into 2 crossings. Each crossing picks two distinct
     * worms of this list as parents.
     */
    protected ListeVer crossing(Parametres param,PisteGraphique leLabo, int nbVersANaitre, boolean deuxFils)
    {
        int nbVers = listeVer.size(), index1 = 0, index2 = 0, nbCroisements = nbVersANaitre;
        Ver leVers1 = null, leVers2 = null, leClonePere = null, laMere = null;
        
        if(deuxFils) nbCroisements /= 2;
        ListeVer listeDeVersNes = new ListeVer(nbCroisements);
        // The distinct-index loop below could never end with fewer than two worms, so an empty
        // list is returned first.
        if( nbVers < 2 ) return(listeDeVersNes);
        for(int nbEnfants = 0; nbEnfants < nbCroisements; nbEnfants++)
        {
            index1 = Generateur.tirerIntEntre(nbVers);
            do
            {
                index2 = Generateur.tirerIntEntre(nbVers);
            }
            while( index1 == index2 );
            leVers1 = getVer(index1);
            leVers2 = getVer(index2);
            // The first child gets a clone of the first parent's genotype. The second child's
            // genotype becomes the result of crossingOver between that clone's genotype and the
            // second parent's, using the slice size and rate from param.
            leClonePere = new Ver(leLabo, param.getCas(), leVers1.getTaille());
            leClonePere.setGenotype((Genotype)leVers1.getGenotype().clone());
            laMere = new Ver(leLabo, param.getCas(), leVers2.getTaille());
            laMere.setGenotype((Genotype)leVers2.getGenotype().clone());
            laMere.setGenotype(leClonePere.getGenotype().crossingOver(leVers2.getGenotype(),
                                                                      param.getTailleTrancheCrossingOver(),
                                                                      param.getTauxCrossingOver()));
            // keep both children, or only one of them chosen at random
            if(deuxFils)
            {
                listeDeVersNes.addVer(leClonePere);
                listeDeVersNes.addVer(laMere);
            }
            else
                if(Generateur.tirerIntEntre(2) == 1)
                {
                    // Only one child is kept, chosen at random, and tuerVer is called on the other
                    // one.
                    laMere.tuerVer(leLabo);
                    listeDeVersNes.addVer(leClonePere);
                }
                else
                {
                    leClonePere.tuerVer(leLabo);
                    listeDeVersNes.addVer(laMere);
                }
        }
        return(listeDeVersNes);
    }

    // sorts the worms by decreasing vie
    private void quickSort(int g, int d) 
    {
        int i = g, j = d, nbVers = listeVer.size();
        boolean leVersCourantETmin = true;
        Ver eltCentral = null, leVers = null;
        
        // A range of zero or one element ends the recursion.
        if(d > g)
        { 
            // The pivot is a clone of the last element in the range and stays in slot d until the
            // final swap.
            eltCentral = (Ver)getVer(d).clone();
            while (leVersCourantETmin)
            {
                // i stops at the first worm from g onward whose vie is not above the pivot's, and
                // j stops at the last worm whose vie is above it; swapping the two moves the
                // higher vie to the left.
                for (i = g; i < nbVers; i++)
                    if (getVer(i).getVie() <= eltCentral.getVie()) break;
                
                for (j = d; j >= 0; j--)
                    if( getVer(j).getVie() > eltCentral.getVie() ) break;
                
                if (i < j)
                {
                    leVers = getVer(i);
                    listeVer.setElementAt(getVer(j), i);
                    listeVer.setElementAt(leVers, j);
                }
                else leVersCourantETmin = false;
            }
            // Swapping slot i with d places the pivot between the higher-vie part g..i-1 and the
            // part i+1..d, and both parts are then sorted recursively.
            leVers = getVer(i);
            listeVer.setElementAt(getVer(d), i);
            listeVer.setElementAt(leVers, d);
            quickSort(g, i - 1);
            quickSort(i + 1, d);
        }
    }
    
    
}
