package fr.fenteren.Aquarium.Simulation;

import java.awt.Dimension;
import java.awt.Point;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Cette classe contient et gère le terrain de simulation
 */

public class Piste implements Serializable,Cloneable
{
    /**
     * La représentation textuelle de la piste
     */
    public String toString()
    {
        // Prints the size, then one text line per row, top row first; empty cells show as spaces.
        StringBuffer tampon = new StringBuffer();
        tampon.append ("[ X=");
        tampon.append (taillePiste.width);
        tampon.append (", Y=");
        tampon.append (taillePiste.height);
        tampon.append (",\n");

        for (int y=0;y<taillePiste.height;y++)
        {
            for (int x=0;x<taillePiste.width;x++)
            {
                tampon.append (getCase(x,y));
            }
            tampon.append ("\n");
        }

        tampon.append ("]");
        return tampon.toString();
    }

    /**
     * Sauver la piste dans un fichier
     * vaut false si en erreur, true sinon
     * Le fichier format est du type fichier-objet
     *
     * @param nomfichier le nom du fichier
     */
    public boolean sauver (java.lang.String nomfichier)
    {
        // A null or blank name returns false before any file is opened.
        if (nomfichier == null) return false;
        if (nomfichier.trim().equals("")) return false;

        try (FileOutputStream fichier               =
                new FileOutputStream (nomfichier);

            ObjectOutputStream sauvercommefichier =
                new ObjectOutputStream (fichier))
        {
            sauvercommefichier.writeObject(this);
            sauvercommefichier.flush();
            sauvercommefichier.close();
            fichier.close();
        }
        catch (Exception erreur)
        {
            // Every failure ends here with a message on stderr and false.
            System.err.println (Erreur.getString("erreur_piste_sauver"));
            return false;
        }
        return true;
    }

    /**
     * @return la taille en Y
     */
    public final int getTailleY()
    {
        return this.taillePiste.height;
    }

    /**
     * Constructeur
     */
    public Piste()
    {
        this(TAILLE_PAR_DEFAUT);
    }

    /**
     * Constructeur
     * Crée une matrice une grille carrée
     */
    public Piste(int taille)
    {
        this(taille, taille);
    }

    /**
     * Constructeur
     * Crée une matrice une grille rectangulaire
     */
    public Piste(int x, int y)
    {
        // Cells are stored row by row in one array: cell (x, y) is at y*width+x, e.g. (3, 2) on a
        // 150-wide grid is index 303.
        piste = new char[x*y];
        taillePiste.height = y;
        taillePiste.width = x;
        init();
    }

    /**
     * Constructeur par une dimension
     */
    public Piste(Dimension d)
    {
        this(d.width, d.height);
    }

    /**
     * Clone
     */
    public Object clone()
    {
        // Same size, then every cell is copied; the outer index runs across the width and is
        // passed as x.
        Piste copie = new Piste(taillePiste);
        for (int x=0;x<taillePiste.width;x++)
        {
            for (int y=0;y<taillePiste.height;y++)
            {
                copie.setCase(x, y, getCase(x, y));
            }
        }
        return copie;
    }

    /**
     * @return la taille en X
     */
    public final int getTailleX()
    {
        return taillePiste.width;
    }

    /**
     * @return true si la case est un ver
     */
    public boolean caseEstVer(Point p)
    {
        if (p == null) return false;
        return caseEstVer(p.x,p.y);
    }

    /**
     * @return true si la case est du mur
     */
    public boolean caseEstMur(Point p)
    {
        // A null point counts as wall, matching getCase, which returns MUR for null or
        // out-of-range cells.
        if (p == null) return true;
        return caseEstMur(p.x,p.y);
    }

    /**
     * @return true si la case est vide
     */
    public boolean caseEstVide(Point p)
    {
        if (p == null) return false;
        return caseEstVide(p.x,p.y);
    }

    /**
     * @return true si la case est un ver
     */
    public boolean caseEstVer(int x, int y)
    {
        return (getCase(x, y) == VER);
    }

    /**
     * @return true si la case est traversable (ni vers, ni mur)
     */
    public boolean caseEstTraversable(Point p)
    {
        // p must not be null; unlike the other Point overloads there is no null check here.
        return caseEstTraversable(p.x, p.y);
    }

    /**
     * @return true si la case est traversable (ni vers, ni mur)
     */
    public boolean caseEstTraversable(int x, int y)
    {
        // Out-of-range cells read as MUR, so they are never traversable; food cells are
        // traversable.
        return !caseEstMur(x, y) && !caseEstVer(x, y);
    }

    /**
     * Met la case en mur
     */
    public void setCaseMur(Point p)
    {
        if (p != null) setCaseMur(p.x, p.y);
    }

    /**
     * Met la case en mur
     */
    public void setCaseMur(int x, int y)
    {
        setCase(x, y, MUR);
    }

    /**
     * Met la case en vide
     */
    public void setCaseVide(Point p)
    {
        if (p!=null)
        {
            setCaseVide(p.x,p.y);
        }
    }


    /**
     * Met la case en vide
     */
    public void setCaseVide(int x, int y)
    {
        setCase(x, y, VIDE);
    }

    /**
     * Met la case en ver
     */
    public void setCaseVer(Point p)
    {
        if (p!=null)
        {
            setCaseVer(p.x, p.y);
        }
    }

    /**
     * Met la case en ver
     */
    public void setCaseVer(int x, int y)
    {
        setCase(x, y, VER);
    }

    /**
     * Crée un mur horizontal ou vertical
     */
    public void creerMur(int x, int y, int maxX, int maxY)
    {
        // Draws only when the start does not pass the end. A wall is horizontal if y == maxY and
        // vertical if x == maxX; the end cell is excluded, e.g. (2,5,6,5) fills x = 2 to 5 on row
        // 5. If neither holds, nothing is drawn.
        if (!(x>maxX) && !(y>maxY))
        {
            if (y==maxY)
                for (int saut=x;saut<maxX;saut++)
                    this.setCaseMur(saut,y);
            else if (x==maxX)
                for (int saut=y;saut<maxY;saut++)
                    this.setCaseMur(x,saut);
        }
    }

    /**
     * @return true si la case est un mur
     */
    public boolean caseEstMur(int x, int y)
    {
        return (this.getCase(x, y) == MUR);
    }

    /**
     * @return true si la case est de la nourriture
     */
    public boolean caseEstNourriture(int x, int y)
    {
        try
        {
            // Any character other than MUR, VIDE or VER counts as food, so each food type is kept
            // in a cell as its own character.
            return !caseEstMur(x,y) &&
                   !caseEstVide(x,y) &&
                   !caseEstVer(x,y);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            return false;
        }
    }

    /**
     * @return la dimension de la grille
     */
    public final Dimension getTaille()
    {
        // A copy is returned so callers cannot resize the grid without the cell array changing
        // with it.
        return new Dimension(taillePiste);
    }

    /**
     * @return le type de la case
     */
    public char getCase(int x, int y)
    {
        // Reads outside the grid return MUR, so the edges act as walls.
        if (verifier (x, y)) return piste[ y*taillePiste.width+x ];
        return MUR;
    }

    /**
     * @return le type de la case
     */
    public char getCase(Point p)
    {
        if (p==null) return MUR;
        return getCase(p.x,p.y);
    }

    /**
     * @return true si la case est libre
     */
    public boolean caseEstVide(int x, int y)
    {
        return (this.getCase(x, y) == VIDE);
    }

    /**
     * @return true si la case est de la nourriture
     */
    public boolean caseEstNourriture(Point p)
    {
        if (p == null) return false;
        return caseEstNourriture(p.x,p.y);
    }

    /**
     * Initilise la piste
     */
    public final void init()
    {
        for (int x=0;x<taillePiste.width;x++)
        {
            for (int y=0;y<taillePiste.height;y++)
            {
                this.setCaseVide(x,y);
            }
        }
    }

    /**
     * Charge une carte depuis un fichier
     * Si problème il renvoie null
     */
    public static Piste charger (String nomfichier)
    {
        // Unlike Parametres.charger, every failure here returns null, and callers must handle it.
        Piste carte=null;

        if (nomfichier == null)
            return null;

        if (nomfichier.trim().equals(""))
            return null;

        if (nomfichier.equals("Default"))
            return null;

        try (FileInputStream fichier           = new FileInputStream(nomfichier);
            ObjectInputStream liredepuis         = new ObjectInputStream(fichier))
        {
            // The filter accepts only classes under java. and this application's packages and
            // rejects all others; it is set before readObject.
            liredepuis.setObjectInputFilter(
                ObjectInputFilter.Config.createFilter("java.**;fr.fenteren.Aquarium.**;!*"));
            carte = (Piste) liredepuis.readObject();
            liredepuis.close();
            fichier.close();
        }
        catch (Exception erreur)
        {
            System.err.println (Erreur.getString("erreur_piste_charger"));
            return null;
        }
        return carte;
    }

    /**
     * Change la case
     */
    public void setCase(int x, int y, char type)
    {
        // Writes outside the grid are silently ignored.
        if (verifier (x, y))
        {
            piste[ y*taillePiste.width+x ] = type;
        }
    }

    /**
     * Change la case
     */
    public void setCase(Point p, char type)
    {
        if (p!=null)
        {
            setCase(p.x, p.y, type);
        }
    }

    /**
     * Vérification des coordonnées
     */
    protected final boolean verifier(int x, int y)
    {
        if (x<0 || y<0)
        {
            return false;
        }
        if (x>=taillePiste.width || y>=taillePiste.height)
        {
            return false;
        }
        return true;
    }

    /**
     * Types de cases : VIDE, VER, MUR
     */
    public final static char VER    = '1';
    public final static char VIDE   = ' ';
    public final static char MUR    = 'M';
    public final static int TAILLE_PAR_DEFAUT = 150;

    /**
     * Starts at (0, 0) and is resized by the constructor; it must stay in step with the length of
     * piste.
     */
    private Dimension taillePiste = new Dimension (0, 0);
    private char[] piste = null;
}
