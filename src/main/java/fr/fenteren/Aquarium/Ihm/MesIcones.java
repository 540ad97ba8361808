/*
 * Builds every icon once, when the class is first initialised, from the paths held in NomIcones,
 * and keeps them in static fields. Both getCouleur overloads map a colour, given by name or as a
 * Color, onto one of the first thirteen entries of IMG_COULEURS. Both use the same index order,
 * and both fall back to entry 0, the black icon.
 */
package fr.fenteren.Aquarium.Ihm;

import java.awt.Color;

import javax.swing.ImageIcon;

public class MesIcones
{
  /**
   * retourne l'icone correspondant au nom de couleur donné,
   * l'icone noire si le nom n'est pas reconnu.
   *
   * @param couleur le nom de la couleur dont on veut l'icone associée
   * @return l'icone de cette couleur
   */

  public static ImageIcon getCouleur(String couleur)
  {
    // The match uses equals, so it is exact and case-sensitive: "Black" or "dark gray" does not
    // match. A null name throws NullPointerException, because equals is called on it.
    if(couleur.equals("black"))
      return IMG_COULEURS[0];
    else if(couleur.equals("blue"))
      return IMG_COULEURS[1];
    else if(couleur.equals("white"))
      return IMG_COULEURS[2];
    else if(couleur.equals("cyan"))
      return IMG_COULEURS[3];
    else if(couleur.equals("darkGray"))
      return IMG_COULEURS[4];
    else if(couleur.equals("gray"))
      return IMG_COULEURS[5];
    else if(couleur.equals("green"))
      return IMG_COULEURS[6];
    else if(couleur.equals("lightGray"))
      return IMG_COULEURS[7];
    else if(couleur.equals("magenta"))
      return IMG_COULEURS[8];
    else if(couleur.equals("orange"))
      return IMG_COULEURS[9];
    else if(couleur.equals("pink"))
      return IMG_COULEURS[10];
    else if(couleur.equals("red"))
      return IMG_COULEURS[11];
    else if(couleur.equals("yellow"))
      return IMG_COULEURS[12];
    // Any unmatched name lands here. For example, "purple" returns IMG_COULEURS[0], the same icon
    // as "black".
    return IMG_COULEURS[0];
  }

  /**
   * retourne l'icone correspondant à la couleur donnée,
   * l'icone noire si la couleur n'est pas reconnue.
   *
   * @param couleur la couleur à laquelle on veut associer une icone
   * @return l'icone de cette couleur
   */

  public static ImageIcon getCouleur(Color couleur)
  {
    // Color.equals compares the RGB and alpha values, not identity. So new Color(255, 0, 0)
    // matches Color.red and gets entry 11, while new Color(1, 2, 3) falls through to entry 0. A
    // null Color throws NullPointerException.
    if(couleur.equals(Color.black))
      return IMG_COULEURS[0];
    else if(couleur.equals(Color.blue))
      return IMG_COULEURS[1];
    else if(couleur.equals(Color.white))
      return IMG_COULEURS[2];
    else if(couleur.equals(Color.cyan))
      return IMG_COULEURS[3];
    else if(couleur.equals(Color.darkGray))
      return IMG_COULEURS[4];
    else if(couleur.equals(Color.gray))
      return IMG_COULEURS[5];
    else if(couleur.equals(Color.green))
      return IMG_COULEURS[6];
    else if(couleur.equals(Color.lightGray))
      return IMG_COULEURS[7];
    else if(couleur.equals(Color.magenta))
      return IMG_COULEURS[8];
    else if(couleur.equals(Color.orange))
      return IMG_COULEURS[9];
    else if(couleur.equals(Color.pink))
      return IMG_COULEURS[10];
    else if(couleur.equals(Color.red))
      return IMG_COULEURS[11];
    else if(couleur.equals(Color.yellow))
      return IMG_COULEURS[12];
    // The index order here matches the String overload, so "red" and Color.red both give
    // IMG_COULEURS[11].
    return IMG_COULEURS[0];
  }

  /**
   * icone du bouton lancer 
   *
   */

  public static final ImageIcon IMG_LANCER=new ImageIcon(NomIcones.NOM_IMG_LANCER);

  /**
   * icone du bouton accelere 
   *
   */

  public static final ImageIcon IMG_ACCELERER=new ImageIcon(NomIcones.NOM_IMG_ACCELERER);

  /**
   * icone du bouton arreter 
   *
   */

  public static final ImageIcon IMG_ARRETER=new ImageIcon(NomIcones.NOM_IMG_ARRETER);

  /**
   * icone du bouton configurer 
   *
   */


  public static final ImageIcon IMG_CONFIGURER=new ImageIcon(NomIcones.NOM_IMG_CONFIGURER);

  /**
   * icone du bouton fonctionnement 
   *
   */

  public static final ImageIcon IMG_FONCT=new ImageIcon(NomIcones.NOM_IMG_FONCT);

  /**
   * icones des couleurs
   *
   */

  public static final ImageIcon[] IMG_COULEURS= {
      new ImageIcon(NomIcones.NOM_COULEURS[0]), new ImageIcon(NomIcones.NOM_COULEURS[1]),
      new ImageIcon(NomIcones.NOM_COULEURS[2]), new ImageIcon(NomIcones.NOM_COULEURS[3]),
      new ImageIcon(NomIcones.NOM_COULEURS[4]), new ImageIcon(NomIcones.NOM_COULEURS[5]),
      new ImageIcon(NomIcones.NOM_COULEURS[6]), new ImageIcon(NomIcones.NOM_COULEURS[7]),
      new ImageIcon(NomIcones.NOM_COULEURS[8]), new ImageIcon(NomIcones.NOM_COULEURS[9]),
      new ImageIcon(NomIcones.NOM_COULEURS[10]), new ImageIcon(NomIcones.NOM_COULEURS[11]),
      new ImageIcon(NomIcones.NOM_COULEURS[12]), new ImageIcon(NomIcones.NOM_COULEURS[13])};

  /**
   * Like the fields above, these icons are created at class initialisation, one per NomIcones
   * path, and are shared by every caller.
   */
  public static final ImageIcon IMG_AIDE=new ImageIcon(NomIcones.NOM_IMG_AIDE);
  public static final ImageIcon IMG_APROPOS=new ImageIcon(NomIcones.NOM_IMG_APROPOS);
  public static final ImageIcon IMG_PAUSE=new ImageIcon(NomIcones.NOM_IMG_PAUSE);
  public static final ImageIcon IMG_NOURRITURE=new ImageIcon(NomIcones.NOM_IMG_NOURRITURE);
  public static final ImageIcon IMG_SAUVER_SOUS=new ImageIcon(NomIcones.NOM_IMG_SAUVER_SOUS);
  public static final ImageIcon IMG_QUITTER=new ImageIcon(NomIcones.NOM_IMG_QUITTER);
  public static final ImageIcon IMG_SAUVER=new ImageIcon(NomIcones.NOM_IMG_SAUVER);
  public static final ImageIcon IMG_PARAMETRE=new ImageIcon(NomIcones.NOM_IMG_PARAMETRE);
  /**
   * Only this icon gets an ImageIcon description, the text "Ouvrir", which getDescription returns.
   */
  public static final ImageIcon IMG_OUVRIR=
      new ImageIcon(NomIcones.NOM_IMG_OUVRIR, "Ouvrir");
  public static final ImageIcon IMG_DIALOG_I=new ImageIcon(NomIcones.NOM_IMG_DIALOG_I);
}
