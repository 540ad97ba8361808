/*
 * Holds the paths of the GIF images used by the interface, as constants. Each path is the
 * directory "Img" plus the platform file separator plus a file name, so it is relative and
 * resolves against the process's working directory. The colour images sit in an array that callers
 * reach by index, from 0 to 13, so reordering or inserting entries changes which image an index
 * gives.
 */
package fr.fenteren.Aquarium.Ihm;

import java.io.File;

/**
 * Has only static constants and no instance state.
 */
public class NomIcones{
	//repertoire des icones
	public final static String
		NOM_REPERTOIRE= "Img"+File.separatorChar;
		
	//les differentes images
	public final static String
		NOM_IMG_PARAMETRE = NOM_REPERTOIRE+"parametre.gif",
		NOM_IMG_PARAMETRE_I = NOM_REPERTOIRE+"parametreI.gif",
		NOM_IMG_SAUVER = NOM_REPERTOIRE+"save.gif",
		NOM_IMG_SAUVER_SOUS = NOM_REPERTOIRE+"saveas.gif",
		NOM_IMG_CONFIGURER = NOM_REPERTOIRE+"configurer.gif",
		NOM_IMG_OUVRIR = NOM_REPERTOIRE+"open.gif",
		NOM_IMG_APROPOS_I = NOM_REPERTOIRE+"aproposI.gif",
		NOM_IMG_AIDE = NOM_REPERTOIRE+"aide.gif",	
		NOM_IMG_FONCT = NOM_REPERTOIRE+"fonct.gif",	
		NOM_IMG_QUITTER = NOM_REPERTOIRE+"quitter.gif",
		NOM_IMG_PRINCIPALE_I = NOM_REPERTOIRE+"mainI.gif",
		NOM_IMG_LANCER = NOM_REPERTOIRE+"lancer.gif",
		NOM_IMG_DIALOG_I = NOM_REPERTOIRE+"erreurI.gif",
		NOM_IMG_ACCELERER = NOM_REPERTOIRE+"accel.gif",
		NOM_IMG_APROPOS = NOM_REPERTOIRE+"apropos.gif",
		NOM_IMG_ARRETER = NOM_REPERTOIRE+"stop.gif",
		NOM_IMG_NOURRITURE = NOM_REPERTOIRE+"givefood.gif",
		NOM_IMG_PAUSE = NOM_REPERTOIRE+"pause.gif";

	//les differentes couleurs
	public final static String NOM_COULEURS[] = {
		NOM_REPERTOIRE+"black.gif",   //0	
		NOM_REPERTOIRE+"blue.gif",    //1
		NOM_REPERTOIRE+"white.gif",   //2			
		NOM_REPERTOIRE+"cyan.gif", //3
		NOM_REPERTOIRE+"darkgray.gif", //4
		NOM_REPERTOIRE+"gray.gif", //5
		NOM_REPERTOIRE+"green.gif", //6
		NOM_REPERTOIRE+"lightgray.gif", //7
		NOM_REPERTOIRE+"magenta.gif", //8
		NOM_REPERTOIRE+"orange.gif", //9
		NOM_REPERTOIRE+"pink.gif", //10
		NOM_REPERTOIRE+"red.gif", //11
		NOM_REPERTOIRE+"yellow.gif", //12
		NOM_REPERTOIRE+"melange.gif" //13
		};
}
