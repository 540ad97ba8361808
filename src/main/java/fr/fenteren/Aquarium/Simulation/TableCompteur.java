package fr.fenteren.Aquarium.Simulation;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/** Table de compteurs indexes par leur identifiant.<BR>
  *
  * Pour tester l'etat de population (viable ou non viable)<BR>
  *<B>tousAZeroSaufI()</B>
  *
  * Pour incrementer un compteur specifique par l'intermediaire de son nom -> Appel de la methode encapsulee<BR>
  *<B>incCompteur()</B> <B> -> </B> <B>inc()</B><BR>
  *
  * Pour le init -> appel des methodes encapsulees<BR>
  *<B>initAll()</B><BR>
  *<B>initCompteur()</B><BR>
  *
  * Pour recuperer le maximum : Phenotype superieur<BR>
  *<B>getMax()</B>
  */

public class TableCompteur
	implements Serializable, Cloneable
{
  /** Table naturelle -> De reference et non encapsulee* */
  protected Hashtable<String,Compteur> tableCompteur = null;
  /** Constructeur creant un compteur pour chaque caractere de la liste* */
  public TableCompteur(String liste)
  {
    // this() already creates an empty table, so a null or blank list leaves it empty. Each
    // character becomes a key; duplicates and spaces are refused by putCompteur, so "AB A I" gives
    // A, B and I.
    this();
    if(null==liste)
      tableCompteur = new Hashtable<String,Compteur>();
    else
      if(liste.trim().equals(""))
        tableCompteur = new Hashtable<String,Compteur>();
      else
        for(int i=0;i<liste.length();i++)
	putCompteur(new Compteur(), liste.charAt(i)+"");
  }
  /** Constructeur d'une table vide* */
  public TableCompteur()
  {
    tableCompteur = new Hashtable<String,Compteur>();
  }

  /** Test si l'ensemble des cellules sont a zero hormis le phenotype*/
  public boolean tousAZeroSaufI()
  {
    // Without an "I" entry the answer is false even if every counter is zero; a table holding only
    // "I" gives true. The scan stops at the first non-zero counter.
    if(!tableCompteur.containsKey("I"))
      return false;
    boolean zero = true;
    Enumeration en = tableCompteur.keys();
    String str = null;
    Compteur comp =null;
    while(en.hasMoreElements()&&zero)
    {
      str = (String) en.nextElement();
      if(!str.equals("I"))
      {
        comp= tableCompteur.get(str);
        if(null!=comp)
          zero=zero&&(comp.getValeur()==0);
        else
          System.err.println(Erreur.getString("erreur_tablecompteur_tousazerosaufi"));
      }
    }
    return zero;
  }
  
  /** Mettre un element avec son identifiant*/
  public boolean putCompteur(Compteur element, String id)
  {
    // Null or blank ids and null counters are refused, and an existing id keeps its counter; false
    // tells the caller nothing was stored.
    if((null==id)||(null==element))
      return false;
    else
      if(id.trim().equals(""))
        return false;
    if(!tableCompteur.containsKey(id))
    {
      tableCompteur.put(id, element);
    return true;
    }
    return false;
  }
  
  /** Sauvegarder la table des element*/
  public boolean sauver(String destinationLocale)
  {
    if(null==destinationLocale)
      return false;
    else
      if(destinationLocale.trim().equals(""))
        return false;
    try(FileOutputStream fichier = new FileOutputStream(destinationLocale);
      ObjectOutputStream oos = new ObjectOutputStream(fichier))
    {
      oos.writeObject(this);
      oos.flush();
      oos.close();
      fichier.close();
      return true;
    }
    catch(Exception e)
    {
      System.err.println(Erreur.getString("erreur_tablecompteur_sauver"));
     return false;
    }
  }
  /** Pour une utilisation facilitee* */
  public String toString()
  {
    return tableCompteur.toString();
  } 

  public void initAll()
  {
    Enumeration en = tableCompteur.keys();
    Compteur e = null;
    String st = null;
    while(en.hasMoreElements())
    {
      st=(String) en.nextElement();
      e=tableCompteur.get(st);
        if(null!=e)
          e.init();
    }
  }

  /** Initialisation d'un element de la table en indiquant son identifiant.
  */
  public void initCompteur(String id)
  {
    // An unknown id only prints an error.
    Compteur e = tableCompteur.get(id);
    if(null!=e)
      e.init();
    else
      System.err.println(Erreur.getString("erreur_tablecompteur_initcompteur"));
  }
  
  /** Pour faire un dup de la table_elements
    */
  public Object clone()
  {
    TableCompteur t = new TableCompteur();
    // Hashtable.clone is shallow: both tables share the same Compteur objects, so incrementing in
    // one shows in the other.
    t.tableCompteur = (Hashtable) tableCompteur.clone();
    return t;
  }
  /** Pour recuperer la chaine du plus grand element de la liste*/
  public String getMax()
  {
    // The "I" entry never competes. On equal values the first key met wins, and Hashtable gives no
    // fixed order; an empty table or one holding only "I" returns null.
    int valeurCherchee = Integer.MIN_VALUE;
    String elementChercheStr = null;
    Enumeration en = tableCompteur.keys();
    String str = null;
    Compteur comp = null;
    while(en.hasMoreElements())
    {
      str = (String) en.nextElement();
      if(!str.equals("I"))
      {
        comp = tableCompteur.get(str);
        if(null!=comp)
        {
          if(valeurCherchee<comp.getValeur())
          {
            valeurCherchee = comp.getValeur();
            elementChercheStr = str;
          }
        }
        else
          System.err.println(Erreur.getString("erreur_tablecompteur_getmax"));
      }
    }
    return elementChercheStr;
  }
  /** Pour incrementer de 1 la valeur de l'element.
    */
  public void incCompteur(String id)
  {
    Compteur e = tableCompteur.get(id);
    if(null!=e)
      e.inc();
    else
      System.err.println(Erreur.getString("erreur_tablecompteur_inccompteur"));
  }
  /**  Petite methode de chargement */
    public static TableCompteur charger(String file)
  {
    try(FileInputStream fichier = new FileInputStream(file);
      ObjectInputStream ois = new ObjectInputStream(fichier)
      {
        protected Class<?> resolveClass(ObjectStreamClass desc)
          throws IOException, ClassNotFoundException
        {
          // Every class named in the stream is checked before it is loaded; a refused class aborts
          // reading, and like any other failure the method then returns null.
          if(!classeAcceptee(desc.getName()))
            throw new InvalidClassException(desc.getName(), "classe non autorisee");
          return super.resolveClass(desc);
        }
      })
    {
      TableCompteur t = (TableCompteur) ois.readObject();
      ois.close();
      fichier.close();
      return t;
      }
      catch(Exception e)
      {
        System.err.println(Erreur.getString("erreur_tablecompteur_charger"));
      }
    return null;

  }

  /** Classes pouvant figurer dans une table sauvegardee. */
  private static boolean classeAcceptee(String nom)
  {
    // Any class of this package is allowed; outside it only Hashtable, String, Number and the
    // boxed primitive types.
    if(nom.startsWith("fr.fenteren.Aquarium.Simulation."))
      return true;
    String[] acceptees = {
      "java.util.Hashtable", "java.lang.String", "java.lang.Number",
      "java.lang.Integer", "java.lang.Long", "java.lang.Double",
      "java.lang.Float", "java.lang.Short", "java.lang.Byte",
      "java.lang.Character", "java.lang.Boolean"
    };
    for(int i=0;i<acceptees.length;i++)
      if(acceptees[i].equals(nom))
        return true;
    return false;
  }

}
// FIN DE LA CLASSE TABLECOMPTEUR
