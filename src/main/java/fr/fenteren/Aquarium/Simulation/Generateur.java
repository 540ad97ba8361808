package fr.fenteren.Aquarium.Simulation;

import java.util.Random;

/**
 * Un générateur aléatoire.
 */
public class Generateur {
  
    /**
     * Modifie le germe de l'aléatoire pour les tirages futurs.
     * @param germe Le germe
     */
    public static void setSeed(long germe) {
        // All draws share this one Random, so reseeding with the same value replays the whole
        // later sequence.
        generateur.setSeed(germe);
    }
    
    /**
     * Retourne le signe (+ ou -) de façon aléatoire.
     * @return <code>+1</code> ou <code>-1</code>
     */
    public static int signe() {
        // tirerIntEntre(2) gives 0 or 1, so each sign has even odds.
        if (tirerIntEntre(2) == 1) return -1;
        return 1;
    }
    
    /**
     * Tire un double aléatoirement.
     * @return Un double entre 0.0 et 1.0.
     */
    public static double tirerDouble() {
        return java.lang.Math.abs(generateur.nextDouble());
    }
  
  /**
   * Tire un double aléatoirement en dessous d'une borne.
   * @param borne Une valeur maximum non comprise
   * @return Un double positive inférieur à la borne
   */
    public static double tirerDoubleEntre(int borne) {
        // The absolute value lets a negative borne work like its magnitude: borne -5 gives a value
        // in [0, 5).
        return java.lang.Math.abs(generateur.nextDouble()*borne);
    }
    
    /**
     * Tire un entier aléatoirement au dessus d'un minimum et en dessous d'une borne.
     * @param minimum Un minimum <b>inclus</b>
     * @param borne Une borne maximum <b>non incluse</b>
     * @return Un entier entre <code>minimum</code> et <code>borne</code>, 0 si la borne n'est pas positive
     */
    public static int tirerIntEntre(int minimum, int borne) {
        // A non-positive borne returns 0 without drawing.
        int res = 0;
        if(borne>0){
            res = generateur.nextInt(borne);
            // Draws below minimum are raised to it rather than redrawn. With minimum 4 and borne
            // 25, draws 0 to 4 all give 4, so 4 has five chances in 25.
            if (res < minimum) res = minimum;
        }
        return res;
    }
  
  /**
   * Tire un float au dessous d'une borne aléatoirement.
   * @param borne La borne supérieure
   * @return Un float positif inférieur à la borne
   */
    public static float tirerFloatEntre(int borne) {
        return java.lang.Math.abs(generateur.nextFloat()*borne);
    }
    
    /**
     * Tire un entier aléatoirement.
     * @return Un nombre positif
     */
    public static int tirerInt() {
        return java.lang.Math.abs(generateur.nextInt());
    }
  
  /**
   * Tire un entier aléatoire au dessous d'une borne.
   * @param borne La borne supérieure
   * @return Un entier positive inférieur à la borne
   */
    public static int tirerIntEntre(int borne) {
        // A negative borne acts as its magnitude; a borne of 0 makes nextInt throw
        // IllegalArgumentException.
        return generateur.nextInt(java.lang.Math.abs(borne));
    }
    
  
  /**
   * Tire un float aléatoire
   * @return Un float positive
   */
    public static float tirerFloat() {
        return java.lang.Math.abs(generateur.nextFloat());
    }
    
    // Le générateur
    protected static Random generateur = new Random();
    
}
