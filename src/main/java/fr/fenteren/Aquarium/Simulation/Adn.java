package fr.fenteren.Aquarium.Simulation;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Associe a chaque mot de 3 lettres construit sur le cas une des 6 directions
 * possibles (FGD, FDG, DFG, DGF, GFD ou GDF).
 */
public class Adn implements Serializable, Cloneable {
    
    ////////////////////
    // MÉTHODES
    ////////////////////
    
    // ------------------------- SYSTÈME --------------------------------------
    
    public String toString(){
        
        StringBuffer sb  = new StringBuffer();
        sb.append("[ Nb = ");
        sb.append(adn.size());
        sb.append(", ");
        sb.append(adn.toString());
        
        return sb.toString();
    }
    
    
    // ------------------- MODIFICATEURS --------------------------------------
    
    public void setValeurGene(String g, String val){
        
        // Tente de detruire la cle g et de la stocker de nouveau
        if(adn.remove(g) == null){
            // Only an existing gene can be replaced. An unknown word is reported and nothing is
            // inserted, so the table never gains keys.
            System.err.println(Erreur.getString("erreur_adn_setvaleurgene"));
            return;
        }
        
        adn.put(g, val);
    }
    
    /**
     * Modifie un gene de la table de hachage adn qui contient des couples
     * <cle, valeur>. La cle est un mot sur le cas de 3 charactères.
     */
    public void setValeurGene(int g, String val){
        // The int goes through convert, so only its three low base-n digits count and out-of-range
        // indices wrap onto another gene.
        setValeurGene(convert(g), val);
    }
    
    /**
     * Gives an existing gene a new random direction, which may equal the old one. An unknown word
     * is only reported.
     */
    public void mute(String g){
        
        // Detruit la cle g et la recree de maniere aleatoire
        if(adn.remove(g) == null){
            System.err.println(Erreur.getString("erreur_adn_mute"));
            return;
        }
        
        adn.put(g, dirRandom());
    }
    
    public void mute(int g){
        mute(convert(g));
    }
    
    
    // ------------------- ACCESSEURS ------------------------------------------
    
    /**
     * Ne teste pas si le gene fait partie des positions possibles : on suppose
     * qu'il s'agit d'un vrai adn.
     */
    public String getValeurGene(int g){
        return getValeurGene(convert(g));
    }
    
    
    
    /**
     * adn.clone() copies the gene table itself, so changing genes in the clone leaves this Adn
     * untouched. Keys and directions are Strings and cannot be altered in place.
     */
    public Object clone(){
        
        Adn clone = new Adn();
        clone.adn = (Hashtable) adn.clone();
        clone.cas = new String(cas);
        clone.estParfait = this.estParfait;
        
        return clone;
    }
    
    /**
     * Met le code adn tout bon.
     */
    public void rendreAdnParfait(TableNourriture tableNourriture){
        
        // Walks the same indices 1..n^3 as genererCles, so every word it builds already exists and
        // setValeurGene never takes its error path.
        int nbGeneNourriture = cas.length();
        String gene = null;
        for(int g = 1; g <= Math.pow(nbGeneNourriture, 3); g++){
            gene = convert(g);
            
            setValeurGene(gene, rendreGeneParfait(gene, tableNourriture));
            
        }
        
    }
    
    
    /**
     * Le cas commence par l'inedible I suivi des types de nourriture.
     */
    public Adn(TableNourriture tableNourriture){
        // 'I' is put first so that it is digit 0 in convert. The all-inedible word "III" is then
        // reached only through g = n^3.
        this(new StringBuffer().append("I").append(tableNourriture.listerType()).toString());
    }
    
    public String getValeurGene(String g){
        return (String) adn.get(g); }
    
    /**
     * The table gets one random direction for each of the cas.length()^3 words; a four-letter cas
     * gives 64 genes.
     */
    public Adn(String cas){
        this.cas = new String(cas);
        adn = genererCles();
    }
    
    /**
     * Affiche l'ADN sur une ligne.
     */
    public void affiche(){
        
        StringBuffer sb = new StringBuffer();
        // Indices 1..size cover every word exactly once because size is n^3. Index n^3 prints the
        // word made of digit 0.
        if(adn.size() > 0) sb.append(getValeurGene(1));
        for(int i = 2; i <= adn.size(); i++)
            sb.append(", [").append(i).append("] ").append(getValeurGene(i));
        
        
        // Affiche le tout d'un coup.
        System.out.println(sb);
    }
    
    /**
     * @return   le cas
     */
    public final String getCas() {
        return new String(cas);
    }
    
    /**
     * @return   le nombre de genes possibles dans le code genetique.
     */
    public final int getSize(){
        
        // Empeche un Null Pointer Exception dans le cas ou adn n'est pas cree
        // et on appel getSize() ...
        if(adn == null)
            return 0;
        
        return adn.size();
    }
    
    
    //////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////
    // MÉTHODES PRIVEES
    ///////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////
    
    /**
     * Constructeur vide, utilise par clone.
     */
    protected Adn(){ }
    
    
    /**
     * Cases are tried in order and the first match wins, so the III, single-food and two-food
     * checks must stay ahead of the three-food block. Ranks are positions in lister(true): a lower
     * index counts as i < j.
     */
    protected String rendreGeneParfait(String g, TableNourriture tableNourriture){
        
        Nourriture [] tableau = tableNourriture.lister(true);
        
        // -----------------------------------------------------------------------
        // Cas 4: Les inedibles doivent toujours etre en fin de liste
        // -----------------------------------------------------------------------
        if(g.charAt(0) == 'I' && g.charAt(1) == 'I' && g.charAt(2) == 'I')
            return "FGD";
        
        // -----------------------------------------------------------------------
        // Cas 1: s'il y  un gene mauvais, il doit etre en fin de liste
        // -----------------------------------------------------------------------
        for(int i = 0; i < tableau.length; i++){
            if(g.charAt(0) == tableau[i].getType() && g.charAt(1) == 'I' && g.charAt(2) == 'I')
                return "GFD";
        }
        
        // Cas g = IFI
        for(int i = 0; i < tableau.length; i++){
            if(g.charAt(0) == 'I' && g.charAt(1) == tableau[i].getType() && g.charAt(2) == 'I')
                return "FGD";
        }
        
        // Cas g = IIF
        for(int i = 0; i < tableau.length; i++){
            if(g.charAt(0) == 'I' && g.charAt(1) == 'I' && g.charAt(2) == tableau[i].getType())
                return "DFG";
        }
        
        // -----------------------------------------------------------------------
        // ce sont des genes du bon type
        // -----------------------------------------------------------------------
        
        // Cas g =  FF-  ?
        for(int i = 0; i < tableau.length; i++){
            for(int j = 0; j < tableau.length; j++){
                
                if(g.charAt(0) == tableau[i].getType() && g.charAt(1) == tableau[j].getType() && g.charAt(2) == 'I'){
                    if(i < j) return "GFD";
                    else return "FGD";
                }
            }
        }
        
        // Cas g = F-F ?
        for(int i = 0; i < tableau.length; i++){
            for(int j = 0; j < tableau.length; j++){
                if(g.charAt(0) == tableau[i].getType() && g.charAt(1) == 'I' && g.charAt(2) == tableau[j].getType()){
                    
                    // Nourritures differentes
                    if(i < j) return "GDF";
                    else return "DGF";
                }
            }
        }
        
        // Cas g = -FF ?
        for(int i = 0; i < tableau.length; i++){
            for(int j = 0; j < tableau.length; j++){
                if(g.charAt(0) == 'I' && g.charAt(1) == tableau[i].getType() && g.charAt(2) == tableau[j].getType()){
                    if(i < j) return "FDG";
                    else return "FDG";
                    
                }
            }
        }
        
        
        // Cas g = FFF ?
        for(int i = 0; i < tableau.length; i++){
            for(int j = 0; j < tableau.length; j++){
                for(int k = 0; k < tableau.length; k++){
                    // Example with types at indices 0, 1 and 2: i=1, j=0, k=2 has j as the
                    // minimum, then min(i, k) is i, giving "FGD". Ties such as i == j > k are not
                    // caught by the tie tests and are settled by the min branches.
                    if(g.charAt(0) == tableau[i].getType() && g.charAt(1) == tableau[j].getType() && g.charAt(2) == tableau[k].getType()){
                        
                        // Tous identiques
                        if(i == j && j == k)    return "FGD";
                        
                        // 2 identiques
                        else if(i == j && j < k)    return "FGD";
                        else if(i == k && j < k)    return "FGD";
                        else if(j == k && i < k)    return "GFD";
                        else if(j == k && i > k)    return "FDG";
                        
                        // 3 differents.
                        else if(min(i, j, k) == i){
                            if(min(j, k) == j)  return "GFD";
                            else                return "GDF";
                        }
                        else if(min(i, j, k) == j){
                            if(min(i, k) == i)  return "FGD";
                            else                return "FDG";
                        }
                        else if(min(i, j, k) == k){
                            if(min(i, j) == i)  return "DGF";
                            else                return "DFG";
                        }
                    } // fin de tous les cas
                } // k
            } // j
        } // i
        
        // Reached only for a word holding a letter that is neither 'I' nor one of the listed
        // types.
        return "???";
    }
    
    /**
     * @return   une table de hachage contenant une cle pour chaque mot de 3 lettres sur le cas
     */
    protected Hashtable genererCles(){
        
        Hashtable h = new Hashtable();
        
        int nbGene = cas.length();
        
        String g = null;
        // Runs from 1 to n^3 inclusive. n^3 yields the same word as 0, so each of the n^3 words
        // gets exactly one key.
        for(int i = 1; i <= Math.pow(nbGene, 3); i++){
            
            g = convert(i);
            
            // Il y a (cas.length)^k genes où k est le nombre de positions possibles
            // pour un gene d'ADN. Ici il y a 3 positions donc k = 3.
            
            h.put(g, dirRandom()); }
        
        
        return h;
    }
    
    /**
     * @return   une chaine constituée que de lettres du cas.
     */
    protected final String convert(int i){
        
        // Writes i in base cas.length(), least significant digit first, keeping three digits. With
        // cas "IAB", i = 5 gives digits 2, 1, 0, so "BAI". An empty cas divides by zero, and a
        // negative i gives a negative index and throws.
        int nbGene = cas.length();
        int n = 0;
        
        StringBuffer sb = new StringBuffer();
        
        // 3: Nombre de genes d'une sequence
        for(int j = 1; j <= 3; j++){
            n = i % nbGene;
            sb.append(cas.charAt(n));
            i /= nbGene;
        }
        
        return sb.toString();
        
    }
    
    /**
     * @return   une des 6 chaines au hasard.
     */
    protected static String dirRandom(){
        
        // Any draw other than 0..4 falls through to "GDF", which gives six outcomes when the draw
        // lies in 0..5.
        switch(Generateur.tirerIntEntre(6)){
            case 0:     return "FGD";
            case 1:     return "FDG";
            case 2:     return "DFG";
            case 3:     return "DGF";
            case 4:     return "GFD";
        }
        
        return "GDF";
    }
    
    
    /**
     * @return   le plus petit entier
     */
    private final static int min(int a, int b, int c){
        
        // Cas 2 identiques
        if(a == b)  return min(a, c);
        // Equal pairs are settled first through the two-argument min, so the all-equal test below
        // is never reached.
        if(a == c)  return min(a, b);
        if(b == c)  return min(b, a);
        
        // Tous identiques
        if(a == b && a == c) return a;
        
        // 3 differents
        if(a < b && a < c) return a;
        if(b < a && b < c) return b;
        
        return c;
    }
    
    /**
     * @return   le plus petit entier
     */
    private final static int min(int a, int b){
        
        if(a < b) return a;
        return b;
    }
    
    
    
    /////////////////////
    // ATTRIBUTS
    /////////////////////
    protected boolean estParfait = false;
    /**
     * Every gene word is built only from these letters, and the letter order fixes the digit each
     * one stands for in convert.
     */
    protected String cas        = null;
    /**
     * Null only after the protected no-argument constructor, until clone fills it; getSize then
     * returns 0.
     */
    protected Hashtable adn     = null;
    
}
