package fr.fenteren.Aquarium.Simulation;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * @see fr.fenteren.Aquarium.Simulation.Nourriture 
 *
 */
public class TableNourriture implements Serializable, Cloneable {

    /**
     * Crée et initialise une table de nourriture vide (0 nourriture).
     * Actuellement cette table ne contient qu'un ensemble fini de
     * nourritures prédéfinies.
     */
    public TableNourriture() {
        this(0);
    }

    /**
     * Crée et initialise une table de nourriture
     * 
     * @param nombre le nombre de nourritures à mettre dans la table
     * ( de type différent bien-sûr )
     * 
     * @see #TableNourriture(String)
     */
    public TableNourriture(int nombre) {

        tableNourriture = new Hashtable();
        indiceCouleur = 0;
        if (nombre > 0) {
            // More than 24 requested types fill the table and the failure is ignored.
            putNourriture(nombre);
        }
    }

    /**
     * Crée et initialise une table de nourriture
     * 
     * @param types une chaîne de caractères représentant les noms
     *    des expèces de nourriture à mettre dans la table
     * 
     * @see #TableNourriture(int)
     */
    public TableNourriture(String types) {
        this(0);
        // The result is ignored, so a null, blank or partly duplicated string still yields a
        // table.
        putNourriture(types);
    }

    /**
     * Ajoute une nourriture à la table
     * 
     * @param n la nourriture à ajouter à la table
     * 
     * @return <code>true</code> si la nourriture a pu être ajoutée, 
     * <code>false</code> sinon
     * 
     * @see #putNourriture()
     * @see #putNourriture(int)
     * @see #putNourriture(String)
     */
    public boolean putNourriture(Nourriture n) {

        if (n == null) {
            System.err.println(Erreur.getString("erreur_tablenourriture_putnourriture_n"));
            return false;
        }
        // With 10 colours the index wraps, so the eleventh food added gets cyan again. It is
        // checked here rather than after the increment, so between calls it may equal
        // tableCouleur.length.
        if (indiceCouleur >= tableCouleur.length) {
            indiceCouleur = 0;
        }
        // The colour is set before the duplicate test, so a rejected duplicate with no colour
        // still comes back coloured, although the index does not advance.
        if (n.getCouleur() == null) {
            n.setCouleur(tableCouleur[indiceCouleur]);
        }
        if (!tableNourriture.containsKey(new Character(n.getType()))) {
            tableNourriture.put(new Character(n.getType()), n);
            // The colour index moves only when a new type is really stored.
            indiceCouleur++;
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Ajoute une nourriture à la table, l'espèce étant choisie parmi celles
     * référencées dans cette classe
     * 
     * @return <code>true</code> si une nourriture a pu être ajoutée, 
     *  <code>false</code> sinon
     * 
     * @see #putNourriture(int)
     * @see #putNourriture(Nourriture)
     * @see #putNourriture(String)
     */
    public boolean putNourriture() {

        int i = 0;
        // Adds the first standard type not yet in the table. Returns false once all 24 types of
        // tableType are present.
        for (i = 0; i < tableType.length; i++) {
            if (putNourriture(new Nourriture(tableType[i])) == true) {
                return true;
            }
        }
        return false;
    }

    /**
     * Supprime toute la nourriture de type t
     * 
     * @param t le charactère réprésentant le type de nourriture à retirer
     * 
     * @return <code>true</code> si la supression a réussi
     * 
     * @see #removeNourriture(Nourriture)
     */
    public boolean removeNourriture(char t) {
        // Returns false when no food of this type was stored.
        Object tmp = tableNourriture.remove(new Character(t));

        if (tmp != null) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Supprime toute la nourriture de l'espèce <code>n</code>
     * 
     * @param n le type de nourriture à retirer
     * 
     * @return <code>true</code> si la supression a réussi
     * 
     * @see #removeNourriture(char)
     */
    public boolean removeNourriture(Nourriture n) {

        if (n == null) {
            System.err.println(Erreur.getString("erreur_tablenourriture_removenourriture_n"));
            return false;
        }
        return removeNourriture(n.getType());
    }

    /**
     * Remplit la table avec plusieurs nourriture, l'espèce étant choisie
     * parmi celles référencées dans cette classe
     * 
     * @param nombre le nombre de nourriture à ajouter à la table
     * @return <code>true</code> si le nombre de nourriture spécifié 
     * a pu être ajouté, <code>false</code> le cas échéant
     *  
     * @see #putNourriture()
     * @see #putNourriture(Nourriture)
     * @see #putNourriture(String)
     */
    public boolean putNourriture(int nombre) {

        int compteur = 0;
        boolean ok = true;

        if (nombre == 0) {
            return true;
        }
        if (nombre < 0) {
            return false;
        }
        // Stops at the first failure without undoing earlier additions, so asking for 30 leaves 24
        // types stored and returns false.
        for (compteur = 0; compteur < nombre; compteur++) {
            ok = ok && (putNourriture() == true);
            if (ok == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * Remplit la table avec de la nourriture, chaque charactère de la chaîne
     * représentant une espèce différente
     * 
     * @param types la chaîne de caractère réprésentant les espèces de
     * nourriture à ajouter
     * @return <code>true</code> si la ou les nourritures ont pu être ajoutées
     * 
     * @see #putNourriture()
     * @see #putNourriture(int)
     * @see #putNourriture(Nourriture) 
     */
    public boolean putNourriture(String types) {

        int i = 0;
        boolean ok = true;

        if (types == null) {
            return false;
        }
        if (types.trim().equals("")) {
            return false;
        }
        for (i = 0; i < types.length(); i++) {
            // Because of the short-circuit, once one character fails (e.g. the second 'A' in
            // "AAB") no later character is tried, and those already added stay. Only an all-blank
            // string is rejected; spaces inside it are passed on like any other character.
            ok = ok && putNourriture(new Nourriture(types.charAt(i)));
        }
        return ok;
    }

    /**
     * Retourne le nombre d'espèces de nourriture référencées dans la table.
     * 
     * @return le nombre d'espèces différentes de nourritures dans la table
     */
    public final int getSize() {
        return tableNourriture.size();
    }

    /**
     * Retourne toute la nourriture de la table, triée selon leur valeur
     * si demandé<br>
     * (ordre décroissant dans les index du tableau retourné)
     * 
     * @param trier true si le tableau retourné doit être trié
     * 
     * @return un tableau des nourritures contenues dans cette table.
     *   Si l'objet est vide, le tableau est vide mais pas null
     * 
     * @see #lister()
     */
    public Nourriture[] lister(boolean trier) {
        Nourriture[] n = new Nourriture[tableNourriture.size()];
        Enumeration e = tableNourriture.keys();

        int i = 0;
        while (e.hasMoreElements()) {
            n[i++] = getNourriture(((Character) e.nextElement()).charValue());
        }

        if (trier == true && n.length > 0) {
            Nourriture max = (Nourriture) n[0].clone();

            // For every pair the larger value is moved to the lower index. This ends in decreasing
            // order, e.g. values 1, 2 become 2, 1.
            for (int j = 0; j < n.length; j++) {
                for (i = 0; i < n.length; i++) {
                    if (n[j].getValeur() > n[i].getValeur()) {
                        // Echange n[j] et n[i]
                        max = (Nourriture) n[j].clone();
                        n[j] = (Nourriture) n[i].clone();
                        n[i] = max;
                    }
                }
            }
        }
        return n;
    }

    /**
     * Retourne toute la nourriture de cette table
     * 
     * @return un tableau des nourritures contenues dans cette table.
     *  Si l'objet est vide, le tableau est vide mais pas null
     * 
     * @see #lister(boolean)
     */
    public Nourriture[] lister() {
        return this.lister(false);
    }

    /**
     * Sauvegarde cet objet dans le fichier donné en paramètre
     * 
     * @param nom le nom du fichier dans lequel sauvegarder l'objet, 
     *   éventuellement le nom de chemin absolu
     * 
     * @return <code>true</code> si la sauvegarde a réussi
     * 
     * @see #charger(String)
     */
    public boolean sauver(String nom) {
        if (nom == null) {
            return false;
        }
        // Blank names are refused before any file is created.
        if (nom.trim().equals("")) {
            return false;
        }
        try (FileOutputStream fileOut = new FileOutputStream(nom);
                ObjectOutputStream objOut = new ObjectOutputStream(fileOut)) {
            // The whole object is written, including the colour index, so a reloaded table keeps
            // assigning colours from where it left off.
            objOut.writeObject(this);
            objOut.flush();
            objOut.close();
            fileOut.close();
            return true;
        }
        catch (Exception e) {
            System.err.println(Erreur.getString("erreur_tablenourriture_sauver"));
            return false;
        }
    }

    /**
     * Charge un objet de cette classe sauvegardé dans le fichier
     * nom
     * 
     * @param nom le nom du fichier de chargement, éventuellement 
     * le nom de chemin absolu
     * 
     * @return un nouvel objet de cette classe contenant les éventuelles
     *  informations du fichier spécifié, <code>null</code> en cas d'
     *  échec 
     * 
     * @see #sauver(String)
     */
    public static TableNourriture charger(String nom) {
        TableNourriture tmp;

        try (FileInputStream fileIn = new FileInputStream(nom);
                ObjectInputStream ois = new ObjectInputStream(fileIn) {
                // Each class named in the stream must pass classeAutorisee before it is resolved;
                // a refused name throws InvalidClassException, which the catch below turns into a
                // null result.
                protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!classeAutorisee(desc.getName())) {
                        throw new InvalidClassException(desc.getName());
                    }
                    return super.resolveClass(desc);
                }

                // Proxy classes are always refused, whatever interfaces they list.
                protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException("proxy");
                }
            }) {
            tmp = (TableNourriture) ois.readObject();
            ois.close();
            fileIn.close();
            return tmp;
        }
        catch (Exception e) {
            System.err.println(Erreur.getString("erreur_tablenourriture_charger"));
            return null;
        }
    }

    /**
     * Indique si une classe peut apparaître dans un fichier de table
     * de nourriture.
     */
    private static boolean classeAutorisee(String nom) {
        int i = 0;
        // Leading '[' marks an array descriptor. Arrays of primitives such as "[I" are accepted
        // outright; object arrays are unwrapped, e.g. "[[Ljava.lang.String;" gives i = 2 and then
        // "java.lang.String" once the 'L' and trailing ';' are cut off.
        while (i < nom.length() && nom.charAt(i) == '[') {
            i++;
        }
        if (i > 0) {
            if (i >= nom.length() || nom.charAt(i) != 'L') {
                return true;
            }
            nom = nom.substring(i + 1, nom.length() - 1);
        }
        // "java.lang." and "java.util." are 10 characters long, so the indexOf test admits only
        // direct members of those packages, e.g. "java.util.Hashtable" but not
        // "java.lang.reflect.Proxy". Every other name is refused.
        return nom.startsWith("fr.fenteren.Aquarium.")
                || (nom.startsWith("java.lang.") && nom.indexOf('.', 10) < 0)
                || (nom.startsWith("java.util.") && nom.indexOf('.', 10) < 0)
                || nom.equals("java.awt.Color")
                || nom.startsWith("java.awt.color.");
    }

    /**
     * Retourne la nourriture contenue dans cette table correspondante au type
     * donné en paramètres.
     * 
     * @param name le type de nourriture à retourner
     * @return un pointeur sur la nourriture correspondante au type spécifié.
     * <code>null</code> si aucune nourriture de ce type n'a été trouvée
     * 
     * @see #getWorstNourriture()
     * @see #getBestNourriture()
     */
    public final Nourriture getNourriture(char name) {
        return (Nourriture) tableNourriture.get(new Character(name));
    }

    /**
     * Retourne un pointeur sur la nourriture la moins bonne de la table
     * 
     * @return un pointeur sur la ou une nourriture de valeur minimale, 
     *  <code>null</code> si la table n'existe pas
     * 
     * @see #getBestNourriture()
     * @see #getNourriture(char)
     */
    public final Nourriture getWorstNourriture() {

        if (tableNourriture == null) {
            return null;
        }

        // On an empty table this '!' placeholder is returned, not null. With equal values the
        // first one met in the Hashtable enumeration wins, and that order is unspecified.
        Nourriture worst = new Nourriture('!', Float.MAX_VALUE);
        Nourriture n = null;
        Enumeration e = null;

        e = tableNourriture.keys();
        while (e.hasMoreElements()) {
            n = getNourriture(((Character) e.nextElement()).charValue());
            if (n.getValeur() < worst.getValeur()) {
                worst = n;
            }
        }
        return worst;
    }

    /**
     * Retourne un pointeur sur la meilleure nourriture de la table
     * 
     * @return un pointeur sur la ou une nourriture de valeur maximale, 
     *  <code>null</code> si la table n'existe pas
     * 
     * @see #getWorstNourriture()
     * @see #getNourriture(char)
     * 
     */
    public final Nourriture getBestNourriture() {

        if (tableNourriture == null) {
            return null;
        }

        // As in getWorstNourriture, an empty table returns the '!' placeholder.
        Nourriture best = new Nourriture('!', -Float.MAX_VALUE);
        Nourriture n = null;
        Enumeration e = null;

        e = tableNourriture.keys();
        while (e.hasMoreElements()) {
            n = getNourriture(((Character) e.nextElement()).charValue());
            if (n.getValeur() > best.getValeur()) {
                best = n;
            }
        }
        return best;
    }

    /**
     * Retourne la couleur correspondante au type de nourriture passée en
     * paramètre
     * 
     * @param name le type de nourriture dont on veut obtenir la couleur
     *    d'affichage
     *    
     * @return la couleur correspondante à la nourriture demandée,
     *   <code>null</code> si le nom passé en paramètre n'est pas référencé
     *   parmi les nourritures dans cette table
     */
    public final Color getCouleurNourriture(char name) {
        Nourriture n = null;
        Color c = null;

        n = (Nourriture) tableNourriture.get(new Character(name));
        if (n != null) {
            c = n.getCouleur();
        }
        return c;
    }

    /**
     * Retourne la valeur de la nourriture correspondante au type demandé
     * en paramètre
     * 
     * @param name le type de la nourriture dont l'on veut obtenir la valeur
     * @return la valeur (float) correspondant à la nourriture passée en
     *   paramètre, 0 si le nom passé en paramètre n'est pas référencé 
     *   parmi les nourritures dans cette table
     */
    public final float getValeurNourriture(char name) {
        Nourriture n = null;
        float f = 0f;

        // 0 is returned both for an unknown type and for a food whose value is 0.
        n = (Nourriture) tableNourriture.get(new Character(name));
        if (n != null) {
            f = n.getValeur();
        }
        return f;
    }

    /**
     * Retourne toutes les nourritures de cette table, les réprésentant 
     * toutes par un charactère, un par espèce de nourriture.
     * 
     * @return une chaîne de caractères ne contenant que des caractères
     * représentant la nourriture de cette table, aucun ordre particulier
     * n'est respecté, la chaîne vide ("") si l'objet est vide                                
     */
    public String listerType() {

        String s = "";
        Character c = null;
        // The characters come in Hashtable enumeration order, which is the same order
        // lister(false) uses.
        Enumeration e = tableNourriture.keys();

        while (e.hasMoreElements()) {
            c = (Character) e.nextElement();
            s += c.charValue();
        }
        return s;// ! s != null !
    }

    /** 
     * Objet de synthèse d'informations.
     * 
     * @return un objet de synthèse des informations de cette table, 
     *   sous forme d'une chaîne de caractères
     */
    public String toString() {
        Nourriture[] list = this.lister();
        StringBuffer s = new StringBuffer();

        if (list == null) {
            return "[null]";
        }

        int i = 0;

        s.append("[ ");
        // The loop leaves i on the last index so that element is added without a trailing comma,
        // e.g. "[ a, b ]". An empty table gives "[  ]".
        for (i = 0; i < list.length - 1; i++) {
            s.append(list[i]);
            s.append(", ");
        }
        if (list.length > 0) {
            s.append(list[i]);
        }
        s.append(" ]");
        return String.valueOf(s);
    }

    /** 
     * Methode permettant de cloner un objet de cette classe
     * 
     * @return un clone de cet objet
     */
    public Object clone() {
        TableNourriture t = new TableNourriture();

        // Hashtable.clone is shallow, so both tables share the same Nourriture objects; the colour
        // index of the copy starts again at 0.
        t.tableNourriture = (Hashtable) tableNourriture.clone();

        return t;
    }

    /** Tableau de couleurs standard des nourritures */
    public static final Color[] tableCouleur = {Color.cyan, Color.green, Color.magenta, Color.orange, Color.pink, Color.red,
            Color.yellow, Color.darkGray, Color.gray, Color.lightGray};

    /** Tableaux de types de nourritures standard */
    public static final char[] tableType = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'N', 'O', 'P', 'Q', 'R',
            'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    /** Table contenant la nourriture  proprement dite */
    protected Hashtable tableNourriture = null;

    /** Indice de la prochaine couleur à attribuer dans la table des couleurs 
     * @see #tableCouleur */
    private int indiceCouleur;
}
