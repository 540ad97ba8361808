/*
 * Exercises the aquarium simulation end to end with JUnit 4: language bundles, colour naming,
 * saving and reloading food tables, parameters, tracks and whole aquariums, halo bounds, worm
 * growth, evolution, the six experiments and text mode. Many checks read static state shared
 * across tests (GestionSimulation.ETAT_COURANT and TEXT, Ver.DIAGONALE, the Genotype halo bounds),
 * which the @After method puts back after every test. Every file goes into a per-test temporary
 * folder. The two tests that start a simulation thread stop it by setting ETAT_COURANT to ARRETER
 * in a finally block, then join with a bound.
 */
package fr.fenteren.Aquarium.Simulation;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimulationTest {

    /**
     * Gives each test a fresh directory that JUnit deletes afterwards, so saved files never leak
     * between tests.
     */
    @Rule
    public TemporaryFolder dossier = new TemporaryFolder();

    /**
     * Resets the shared statics so a test that launched a thread or switched to text mode cannot
     * affect the next one. Building a Parametres puts its defaults back into the statics, as the
     * reload test relies on.
     */
    @After
    public void arreter() {
        GestionSimulation.ETAT_COURANT = GestionSimulation.ARRETER;
        GestionSimulation.TEXT = false;
        new Parametres();
    }

    /**
     * Only builds a path inside the temporary folder and creates nothing, so a name like "absent"
     * points to a missing file.
     */
    private String fichier(String nom) {
        return new File(dossier.getRoot(), nom).getPath();
    }

    @Test
    public void lesDeuxLanguesTiennentToutesLesClesUtilisees() throws Exception {
        // Group 1 picks the bundle (Langage or Erreur) and group 2 the key. Only keys written as
        // string literals are found.
        Pattern cle = Pattern.compile("(Langage|Erreur)\\.getString\\(\"([^\"]+)\"");
        // Captures the body of a CLES_EXPERIENCES array initialiser, whose entries are also
        // message keys.
        Pattern tableau = Pattern.compile("CLES_EXPERIENCES\\s*=\\s*\\{([^}]*)\\}");
        // The relative path assumes the tests run from the project root. Try-with-resources closes
        // the directory stream.
        try (Stream<Path> sources = Files.walk(Paths.get("src/main/java"))) {
            // The cast turns the stream's iterator into an Iterable so a for-each loop can be
            // used.
            for (Path source : (Iterable<Path>) sources.filter(p -> p.toString().endsWith(".java"))::iterator) {
                String texte = new String(Files.readAllBytes(source), "UTF-8");
                Matcher m = cle.matcher(texte);
                while (m.find()) {
                    String base = m.group(1).equals("Langage") ? "locale/Messages" : "locale/Erreur";
                    for (Locale l : new Locale[] {new Locale("fr", "FR"), new Locale("en", "US")}) {
                        assertTrue(source + " " + m.group(2) + " " + l,
                                ResourceBundle.getBundle(base, l).containsKey(m.group(2)));
                    }
                }
                Matcher t = tableau.matcher(texte);
                while (t.find()) {
                    // Strips quotes and whitespace before splitting, so {"a", "b"} gives the keys
                    // a and b.
                    for (String c : t.group(1).replaceAll("[\"\\s]", "").split(",")) {
                        assertTrue(c, ResourceBundle.getBundle("locale/Messages", new Locale("en", "US")).containsKey(c));
                        assertTrue(c, ResourceBundle.getBundle("locale/Messages", new Locale("fr", "FR")).containsKey(c));
                    }
                }
            }
        }
        // Sets the JVM default locale, which stays in force for later tests. The checks below
        // confirm that switching language changes the text returned for the same key.
        Locale.setDefault(Locale.US);
        Langage.setLanguage("FR");
        assertEquals("Arrêter", Langage.getString("arreter"));
        Langage.setLanguage("EN");
        assertEquals("Stop", Langage.getString("arreter"));
        // Leaves the language on French for the tests that follow.
        Langage.setLanguage("FR");
    }

    @Test
    public void lesCouleursSeNommentEtSeRelisent() {
        // Predefined colours are written by name. The colour with alpha 78 below has no name and
        // must survive the round trip with its alpha intact.
        assertEquals("darkGray", Nourriture.colorToString(Color.darkGray));
        assertEquals(Color.darkGray, Nourriture.stringToColor("darkGray"));
        Color autre = new Color(12, 34, 56, 78);
        assertEquals(autre, Nourriture.stringToColor(Nourriture.colorToString(autre)));
        Nourriture n = new Nourriture('N', 50);
        n.setCouleur(Color.green);
        assertEquals("('N',50.0,green)", n.toString());
    }

    @Test
    public void laTableDeNourritureSeSauveEtSeRecharge() {
        TableNourriture table = new TableNourriture();
        Nourriture n = new Nourriture('Q', 7.5f);
        n.setCouleur(new Color(1, 2, 3));
        table.putNourriture(n);
        // No colour is set for 'A', and after reloading it carries tableCouleur[1]. The negative
        // value -2 must also be stored and read back.
        table.putNourriture(new Nourriture('A', -2));
        assertTrue(table.sauver(fichier("t.tab")));
        TableNourriture relue = TableNourriture.charger(fichier("t.tab"));
        assertEquals(2, relue.getSize());
        assertEquals(7.5f, relue.getValeurNourriture('Q'), 0);
        assertEquals(new Color(1, 2, 3), relue.getCouleurNourriture('Q'));
        assertEquals(TableNourriture.tableCouleur[1], relue.getCouleurNourriture('A'));
        // Loading a missing food table yields null.
        assertNull(TableNourriture.charger(fichier("absent")));
    }

    @Test
    public void lesParametresSeSauventEtSeRechargent() {
        Parametres p = new Parametres();
        p.setNbVer(7);
        p.setDiagonal(false);
        p.setMinHalo(2);
        p.setMaxHalo(6);
        assertTrue(p.sauver(fichier("p.par")));
        // Resets the statics after the save, so the assertions below prove that charger itself
        // pushes diagonal and halo settings back into Ver and Genotype.
        new Parametres();
        Parametres relus = Parametres.charger(fichier("p.par"));
        assertEquals(7, relus.getNbVer());
        // The two food types come from the default food table, since none were added.
        assertEquals(2, relus.getTableNourriture().getSize());
        assertFalse(Ver.DIAGONALE);
        assertEquals(2, Genotype.MIN_TAILLE_HALO);
        assertEquals(6, Genotype.MAX_TAILLE_HALO);
        // Unlike the table and the track, a missing parameter file gives the defaults (25 worms)
        // instead of null.
        assertEquals(25, Parametres.charger(fichier("absent")).getNbVer());
    }

    @Test
    public void unClonePousseSesHalosSansRemettreLesDefauts() {
        Parametres p = new Parametres();
        p.setDiagonal(false);
        p.setCouleurTypeHalo(false);
        p.setMinHalo(2);
        p.setMaxHalo(6);
        // Cloning must not reset the statics to defaults; they keep the values set on the
        // original.
        Parametres copie = (Parametres) p.clone();
        assertFalse(copie.getDiagonal());
        assertFalse(Ver.DIAGONALE);
        assertFalse(Genotype.COULEUR_HALO);
        assertEquals(2, Genotype.MIN_TAILLE_HALO);
        assertEquals(6, Genotype.MAX_TAILLE_HALO);
    }

    @Test
    public void lesHalosRefusentUnMinimumNulOuAuDessusDuMaximum() {
        Parametres p = new Parametres();
        // Trace: 0 is refused and the minimum stays 4. Then min 10 and max 12 are accepted, min 20
        // (above 12) and max 5 (below 10) are refused, leaving 10 and 12.
        p.setMinHalo(0);
        assertEquals(4, p.getMinHalo());
        assertEquals(4, Genotype.MIN_TAILLE_HALO);
        p.setMinHalo(10);
        p.setMaxHalo(12);
        p.setMinHalo(20);
        p.setMaxHalo(5);
        assertEquals(10, p.getMinHalo());
        assertEquals(12, p.getMaxHalo());
        assertEquals(12, Genotype.MAX_TAILLE_HALO);
    }

    @Test
    public void lesTaillesDePisteGardentLargeurEtHauteur() {
        Parametres p = new Parametres();
        // Width comes first, then height, for both the parameters and the graphical track.
        p.setTaillePiste(70, 30);
        assertEquals(new Dimension(70, 30), p.getTaillePiste());
        PisteGraphique g = new PisteGraphique(10);
        g.setTaille(new Dimension(70, 30));
        assertEquals(70, g.getTailleX());
        assertEquals(30, g.getTailleY());
    }

    /**
     * The timeout catches a growth loop that never ends when the worm is stuck.
     */
    @Test(timeout = 5000)
    public void unVerQuiGranditOccupeSesCasesEtSArreteQuandIlEstBloque() {
        PisteGraphique g = new PisteGraphique(20, 10);
        g.entourrer();
        Ver v = new Ver(g, new Point(5, 5), "INP", 1, false, null);
        // Growing to 4 must give four cells, each marked as worm on the track.
        v.setTaille(4, g);
        assertEquals(4, v.getPosition().size());
        for (Object case_ : v.getPosition()) {
            assertTrue(g.caseEstVer((Point) case_));
        }
        // A 3×3 track with walls all round leaves only the centre free, so the worm cannot grow
        // past size 1.
        PisteGraphique cage = new PisteGraphique(3, 3);
        cage.entourrer();
        Ver bloque = new Ver(cage, new Point(1, 1), "INP", 1, false, null);
        bloque.setTaille(3, cage);
        assertEquals(1, bloque.getTaille());
    }

    @Test
    public void lEvolutionSansAssezDeParentsNeMuteRien() {
        Parametres p = new Parametres();
        p.setNbVer(2);
        p.setNbMutation(100);
        AquariumGraphique a = aquarium(p);
        a.experienceType(0);
        ListeVer l = a.getListeVer();
        // With one survivor, evolution keeps a single worm even with 100 mutations. After the last
        // one dies, evolution produces nothing.
        l.tuerVers(1, a.getPisteGraphique());
        l.evolution(p, a.getPisteGraphique(), 1, false, true);
        assertEquals(1, l.getSize());
        l.tuerVers(1, a.getPisteGraphique());
        l.evolution(p, a.getPisteGraphique(), 2, false, false);
        assertEquals(0, l.getSize());
    }

    @Test
    public void laPisteSeSauveEtSeRecharge() {
        Piste piste = new Piste(20, 10);
        // A horizontal wall on row 5 and one food cell; comparing toString output checks every
        // cell after reloading.
        piste.creerMur(2, 5, 6, 5);
        piste.setCase(3, 3, 'N');
        assertTrue(piste.sauver(fichier("x.pis")));
        Piste relue = Piste.charger(fichier("x.pis"));
        assertEquals(piste.toString(), relue.toString());
        assertNull(Piste.charger(fichier("absent")));
    }

    private AquariumGraphique aquarium(Parametres p) {
        // The graphical track is sized from the parameters so both agree.
        return new AquariumGraphique(p, new PisteGraphique(p.getTaillePiste()));
    }

    @Test
    public void unAquariumSauveRevientAvecSaGeneration() throws Exception {
        Parametres p = new Parametres();
        p.setTaillePiste(new java.awt.Dimension(40, 30));
        p.setNbVer(6);
        AquariumGraphique a = aquarium(p);
        a.experienceType(0);
        a.generation = 12;
        String nom = fichier("A");
        assertTrue(a.sauver(nom));
        // One save writes four files: the base name plus .par, .pis and .lis.
        for (String ext : new String[] {"", ".par", ".pis", ".lis"}) {
            assertTrue(ext, new File(nom + ext).exists());
        }
        Aquarium relu = Aquarium.charger(nom);
        assertEquals(12, relu.generation);
        assertEquals(6, relu.getListeVer().getSize());
        assertEquals(a.getPiste().toString(), relu.getPiste().toString());
        assertEquals(6, relu.getParametres().getNbVer());
        // A file that is not a saved aquarium loads as null.
        Files.write(Paths.get(fichier("notes.txt")), "texte".getBytes());
        assertNull(Aquarium.charger(fichier("notes.txt")));

        AquariumGraphique autre = aquarium(new Parametres());
        // After either setter, the graphical track and the aquarium must share the same Piste
        // object.
        autre.setAquarium(relu);
        assertSame(autre.getPisteGraphique().getPiste(), autre.getPiste());
        PisteGraphique neuve = new PisteGraphique(50, 20);
        autre.setPisteGraphique(neuve);
        assertSame(neuve.getPiste(), autre.getPiste());
    }

    @Test
    public void uneListeSauveePendantLaSimulationNAAucunVerMort() throws Exception {
        Parametres p = new Parametres();
        p.setNbVer(100);
        p.setPeriodeEvolution(1);
        AquariumGraphique a = aquarium(p);
        a.experienceType(0);
        // The thread runs until ETAT_COURANT becomes ARRETER, which the finally block sets even
        // when an assertion fails.
        GestionSimulation.ETAT_COURANT = GestionSimulation.LANCER;
        Thread t = new Thread(a);
        t.start();
        try {
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                // Saves while the thread evolves the list every generation. Each reloaded worm
                // must still occupy at least one cell.
                assertTrue(a.getListeVer().sauver(fichier("L.lis")));
                ListeVer relue = ListeVer.charger(fichier("L.lis"));
                for (int j = 0; j < relue.getSize(); j++) {
                    assertNotEquals(0, relue.getVer(j).getPosition().size());
                }
            }
        } finally {
            GestionSimulation.ETAT_COURANT = GestionSimulation.ARRETER;
            t.join(5000);
        }
    }

    @Test
    public void uneSauvegardeRateeRendFaux() {
        AquariumGraphique a = aquarium(new Parametres());
        a.creerVers(3);
        // A missing directory and a null name both give false rather than an exception.
        assertFalse(a.sauver(fichier("absent/A")));
        assertFalse(aquarium(new Parametres()).sauver(null));
    }

    @Test
    public void lesSixExperiencesCreentLeursVers() {
        Parametres p = new Parametres();
        p.setNbVer(10);
        p.setNbHaloFixe(40);
        int[] attendus = {10, 10, 1, 10, 10, 1};
        // Each experience runs twice on a fresh aquarium, so a repeat must replace the worms
        // rather than add to them. Experiences 2 and 5 create a single worm.
        for (int i = 5; i >= 0; i--) {
            AquariumGraphique neuf = aquarium(p);
            neuf.experienceType(i);
            assertEquals("experience " + i, attendus[i], neuf.getListeVer().getSize());
            neuf.experienceType(i);
            assertEquals("experience " + i, attendus[i], neuf.getListeVer().getSize());
        }
        AquariumGraphique a = aquarium(p);
        a.experienceType(1);
        assertEquals(Color.red, a.getListeVer().getVer(9).getColor());
        // experienceType returns a message. Experience 3 gives half of the 10 worms (5) fixed
        // halos, experience 4 gives 4, and experience 5 places a wall at x = width/4 - 2, y = 40.
        assertEquals(Langage.getString("moitie_halo_fixe"), a.experienceType(3));
        assertEquals(5, a.getListeVer().getNbHalo('F'));
        a.experienceType(4);
        assertEquals(4, a.getListeVer().getNbHalo('F'));
        a.experienceType(5);
        assertTrue(a.getPiste().caseEstMur(a.getPiste().getTailleX() / 4 - 2, 40));
    }

    @Test
    public void leModeTexteAfficheLesGenerations() throws Exception {
        Parametres p = new Parametres();
        p.setNbVer(6);
        p.setPeriodeEvolution(2);
        p.setTaillePiste(new java.awt.Dimension(40, 30));
        p.sauver(fichier("T.par"));
        ByteArrayOutputStream sortie = new ByteArrayOutputStream();
        PrintStream avant = System.out;
        // Captures standard output in UTF-8 and restores it in finally, so later tests print
        // normally.
        System.setOut(new PrintStream(sortie, true, "UTF-8"));
        Thread t = new Thread(() -> AquariumGraphique.main(new String[] {"FR", "text", fichier("T.par")}));
        try {
            t.start();
            // With evolution every 2 generations, 1.5 seconds is expected to be enough to reach
            // generation 3.
            Thread.sleep(1500);
        } finally {
            GestionSimulation.ETAT_COURANT = GestionSimulation.ARRETER;
            t.join(5000);
            System.setOut(avant);
        }
        String texte = sortie.toString("UTF-8");
        assertTrue(texte.contains("Generation 3"));
        assertTrue(texte.contains("Types Halo=(F"));
        assertTrue(texte.contains("[ NbVer = 6"));
    }
}
