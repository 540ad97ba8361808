package fr.fenteren.Aquarium.Simulation;

import java.io.Serializable;

/**
* Un compteur genérique qui peut s'incrementer.
*/
public class Compteur implements Serializable, Cloneable{


    protected int val = 0;
    
    
    /* ***********************************
    * MÉTHODES
    *************************************/
    
    public Compteur(){ val = 0; }
    
    /**
    * Cree et initialise à val.
    */
    public Compteur(int val){
        this.val = val; }
    
    
    /**
    * @return   une copie de ce Compteur.
    */
    public Object clone(){
        // The copy starts at the same value and then counts on its own.
        return new Compteur(val); }
    
    
    public void init(){ val = 0; }
    
    
    
    /**
    * incremente la valeur val de 1 et renvoie la valeur du compteur.
    */
    public int inc(){
        // Pre-increment returns the new value, so the first call after init returns 1. Past
        // Integer.MAX_VALUE it wraps to a negative value.
        return ++val; }
    
    
    /**
    * Renvoie la valeur entre crochets.
    */
    public String toString(){
        return new String( new StringBuffer().append("[").append(val).append("]").toString() ); }
    
    
    // --------------------------- SIMPLE ACCESSEURS ----------------------------------
    
    /**
    * @return   la valeur comprise dans ce compteur.
    */
    public final int getValeur() {
        return val;
    }
}
