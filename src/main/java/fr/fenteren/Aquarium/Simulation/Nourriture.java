package fr.fenteren.Aquarium.Simulation;

import java.awt.Color;
import java.io.Serializable;

/**
 * Une espèce de nourriture : son type (un caractère), sa valeur et sa couleur
 * d'affichage.
 *
 * @see fr.fenteren.Aquarium.Simulation.TableNourriture
 */
public class Nourriture implements Serializable, Cloneable {

    /**
     * Crée une nourriture de valeur nulle et sans couleur.
     *
     * @param type le caractère représentant l'espèce
     */
    public Nourriture(char type) {
        this(type, 0);
    }

    /**
     * Crée une nourriture sans couleur.
     *
     * @param type le caractère représentant l'espèce
     * @param valeur la valeur nutritive
     */
    public Nourriture(char type, float valeur) {
        this.type = type;
        this.valeur = valeur;
    }

    /**
     * @return le caractère représentant l'espèce
     */
    public final char getType() {
        return type;
    }

    /**
     * @return la valeur nutritive
     */
    public final float getValeur() {
        return valeur;
    }

    /**
     * @return la couleur d'affichage, <code>null</code> si aucune
     */
    public final Color getCouleur() {
        return couleur;
    }

    /**
     * @param couleur la couleur d'affichage
     */
    public final void setCouleur(Color couleur) {
        this.couleur = couleur;
    }

    /**
     * @return une copie de cette nourriture
     */
    public Object clone() {
        Nourriture n = new Nourriture(type, valeur);
        n.couleur = couleur;
        return n;
    }

    /**
     * @return la nourriture sous la forme ('type',valeur,couleur)
     */
    public String toString() {
        return "('" + type + "'," + valeur + "," + colorToString(couleur) + ")";
    }

    /**
     * Donne le nom d'une couleur : le nom de la constante de java.awt.Color
     * pour les couleurs standard, ses composantes "r,g,b,a" sinon.
     *
     * @param couleur la couleur à nommer
     * @return le nom de la couleur
     * @see #stringToColor(String)
     */
    public static String colorToString(Color couleur) {
        for (int i = 0; i < COULEURS.length; i++) {
            if (COULEURS[i].equals(couleur)) {
                return NOMS_COULEURS[i];
            }
        }
        return couleur.getRed() + "," + couleur.getGreen() + "," + couleur.getBlue() + "," + couleur.getAlpha();
    }

    /**
     * Retrouve la couleur nommée par {@link #colorToString(Color)}.
     *
     * @param nom le nom de la couleur
     * @return la couleur correspondante
     */
    public static Color stringToColor(String nom) {
        for (int i = 0; i < NOMS_COULEURS.length; i++) {
            if (NOMS_COULEURS[i].equals(nom)) {
                return COULEURS[i];
            }
        }
        String[] composantes = nom.split(",");
        return new Color(Integer.parseInt(composantes[0].trim()), Integer.parseInt(composantes[1].trim()),
                Integer.parseInt(composantes[2].trim()), Integer.parseInt(composantes[3].trim()));
    }

    /** Les couleurs standard, dans l'ordre de MesIcones.getCouleur */
    private static final Color[] COULEURS = {Color.black, Color.blue, Color.white, Color.cyan, Color.darkGray,
            Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red,
            Color.yellow};

    /** Les noms des couleurs standard */
    private static final String[] NOMS_COULEURS = {"black", "blue", "white", "cyan", "darkGray", "gray", "green",
            "lightGray", "magenta", "orange", "pink", "red", "yellow"};

    /** Le caractère représentant l'espèce */
    private char type;

    /** La valeur nutritive */
    private float valeur;

    /** La couleur d'affichage */
    private Color couleur = null;
}
