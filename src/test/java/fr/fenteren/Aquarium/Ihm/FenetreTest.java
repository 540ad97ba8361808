/*
 * Drives the whole Swing interface in-process. Each test builds a French FenetrePrincipale, clicks
 * menu entries and toolbar buttons with doClick, and checks the resulting static simulation state,
 * text panel contents and track. Helpers find components by type, by menu text or by tooltip.
 * ouvrirModale starts a dialog-opening action on a background thread and waits for the dialog to
 * show. Timing rests on fixed sleeps, because the track keeps changing while the test thread
 * waits. Static fields outlive each window, so @After stops the simulation state, restores French
 * and disposes every window.
 */
package fr.fenteren.Aquarium.Ihm;

import static org.junit.Assert.*;

import fr.fenteren.Aquarium.Simulation.Aquarium;
import fr.fenteren.Aquarium.Simulation.AquariumGraphique;
import fr.fenteren.Aquarium.Simulation.GestionSimulation;
import fr.fenteren.Aquarium.Simulation.Genotype;
import fr.fenteren.Aquarium.Simulation.Langage;
import fr.fenteren.Aquarium.Simulation.Nourriture;
import fr.fenteren.Aquarium.Simulation.Parametres;
import fr.fenteren.Aquarium.Simulation.PisteGraphique;
import fr.fenteren.Aquarium.Simulation.Ver;

import java.awt.Component;
import java.awt.Container;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FenetreTest {

  /**
   * JUnit gives each test a fresh temporary directory and deletes it afterwards, so saved files
   * never leak between tests.
   */
  @Rule
  public TemporaryFolder dossier=new TemporaryFolder();

  private FenetrePrincipale fenetre;

  @Before
  public void ouvrir() {
    new Parametres();
    // The "FR" argument gives the French window whose title and labels the tests compare against.
    fenetre=new FenetrePrincipale(new String[] {"FR"});
  }

  @After
  public void fermer() throws Exception {
    // ETAT_COURANT is static. Setting it to ARRETER and then waiting 200 ms lets a running
    // simulation see the stop before the windows go away.
    GestionSimulation.ETAT_COURANT=GestionSimulation.ARRETER;
    Thread.sleep(200);
    // Window.getWindows also returns dialogs left open by a failing test, so every one of them is
    // disposed.
    for(Window w : Window.getWindows()) w.dispose();
    // Langage is static, and laFenetreSOuvreDansLaLangueChoisie switches it to EN, so every test
    // ends back in French.
    Langage.setLanguage("FR");
  }

  /**
   * Depth-first search in getComponents order. A match is added before its children are searched,
   * and the container passed in is never included itself. The indices the tests use therefore
   * follow add order; in the toolbar the combo boxes come as food 0, brush 1, quantity 2.
   */
  static <T> List<T> trouver(Container c, Class<T> classe) {
    List<T> l=new ArrayList<T>();
    for(Component e : c.getComponents()) {
      if(classe.isInstance(e)) l.add(classe.cast(e));
      if(e instanceof Container) l.addAll(trouver((Container)e, classe));
    }
    return l;
  }

  /** Lance une action qui ouvre une boite modale, et rend cette boite une fois affichée. */
  static <T extends Window> T ouvrirModale(Class<T> classe, Runnable action) throws Exception {
    // A modal dialog's setVisible(true) does not return until the dialog is hidden, so the action
    // runs on its own thread and the test thread stays free to poll.
    new Thread(action).start();
    // Polls up to 100 times at 50 ms intervals, about five seconds. It returns the first showing
    // window of the class, which may also be a subclass instance or a dialog that was already
    // open.
    for(int i=0; i<100; i++) {
      for(Window w : Window.getWindows())
        if(classe.isInstance(w) && w.isShowing()) return classe.cast(w);
      Thread.sleep(50);
    }
    // The message names the class whose dialog never appeared.
    throw new AssertionError(classe.getName());
  }

  /**
   * Finds an entry of menu number menu by its translated text. A nested JMenu such as the
   * experiment submenu matches too, because it is an AbstractButton.
   */
  private AbstractButton item(int menu, String cle) {
    JMenu m=fenetre.getMenu().getMenu(menu);
    for(Component c : m.getMenuComponents())
      if(c instanceof AbstractButton && ((AbstractButton)c).getText().equals(Langage.getString(cle)))
        return (AbstractButton)c;
    throw new AssertionError(cle);
  }

  /**
   * Toolbar buttons carry no text, only a tooltip set from their key, so they are matched by
   * tooltip. Calling equals on the translated string means a null tooltip, such as a combo box
   * arrow's, simply fails to match.
   */
  private AbstractButton bouton(String cle) {
    for(AbstractButton b : trouver(fenetre.getBarre(), AbstractButton.class))
      if(Langage.getString(cle).equals(b.getToolTipText())) return b;
    throw new AssertionError(cle);
  }

  private PisteGraphique piste() {
    return trouver(fenetre.getContentPane(), PisteGraphique.class).get(0);
  }

  private Panneau panneau() {
    return trouver(fenetre.getContentPane(), Panneau.class).get(0);
  }

  @Test
  public void laFenetreSOuvreDansLaLangueChoisie() {
    assertEquals("Aquarium de vers", fenetre.getTitle());
    assertEquals(4, fenetre.getMenu().getMenuCount());
    assertEquals(1, trouver(fenetre.getContentPane(), BarreOutilsPrincipale.class).size());
    assertNotNull(piste());
    // The constructor ends with arreter, so the Arrêter entry of the simulation menu starts
    // disabled.
    assertFalse(item(2, "arreter").isEnabled());
    fenetre.dispose();
    // The language is switched before the English window is built, because menu and title texts
    // are read from Langage during construction.
    Langage.setLanguage("EN");
    fenetre=new FenetrePrincipale(new String[] {"EN"});
    assertEquals("Worm aquarium", fenetre.getTitle());
    assertEquals("Simulation", fenetre.getMenu().getMenu(2).getText());
    assertEquals("Help", fenetre.getMenu().getMenu(3).getText());
  }

  @Test
  public void lancerPauseAccelererArreterDepuisMenuEtBarre() throws Exception {
    JMenu experiences=(JMenu)item(2, "experience");
    ((AbstractButton)experiences.getMenuComponent(2)).doClick();
    // Component 2 of the submenu is the third key, "un_malin_tout_seul", so the chosen experiment
    // number is 2 and the panel text names it after launch.
    assertEquals(2, fenetre.getMenu().getExperienceNb());
    item(2, "lancer").doClick();
    assertEquals(GestionSimulation.LANCER, GestionSimulation.ETAT_COURANT);
    assertTrue(panneau().getText().contains(Langage.getString("un_malin_tout_seul")));
    assertFalse(bouton("lancer").isEnabled());
    Thread.sleep(300);
    bouton("pause").doClick();
    assertEquals(GestionSimulation.PAUSE, GestionSimulation.ETAT_COURANT);
    // The first 100 ms let the pause take effect; the snapshot taken after it must still match 300
    // ms later, proving the track is frozen.
    Thread.sleep(100);
    String avant=piste().getPiste().toString();
    Thread.sleep(300);
    assertEquals(avant, piste().getPiste().toString());
    bouton("lancer").doClick();
    Thread.sleep(300);
    // After relaunching, 300 ms of running must change the track compared with the paused
    // snapshot.
    assertNotEquals(avant, piste().getPiste().toString());
    item(2, "accelerer").doClick();
    assertEquals(GestionSimulation.ACCELERER, GestionSimulation.ETAT_COURANT);
    // Lancer is enabled while accelerated, and clicking it returns the state to LANCER.
    item(2, "lancer").doClick();
    assertEquals(GestionSimulation.LANCER, GestionSimulation.ETAT_COURANT);
    bouton("arreter").doClick();
    assertEquals(GestionSimulation.ARRETER, GestionSimulation.ETAT_COURANT);
    // After Arrêter the stopped pattern disables Pause; the 300 ms wait lets the run end before
    // the next launch.
    assertFalse(item(2, "pause").isEnabled());
    Thread.sleep(300);
    ((AbstractButton)experiences.getMenuComponent(0)).doClick();
    // With experiment 0 selected again, the new run's panel text begins with the name of that
    // experiment.
    bouton("lancer").doClick();
    assertTrue(panneau().getText().startsWith(Langage.getString("tout_hazard")));
  }

  @Test
  public void listerEtInformerEcriventDansLePanneau() throws Exception {
    // Launched directly on the window; the 200 ms wait leaves time for worms to exist before they
    // are listed.
    fenetre.lancer();
    Thread.sleep(200);
    item(2, "lister").doClick();
    assertTrue(panneau().getText().contains(Langage.getString("genotype")));
    item(2, "informer").doClick();
    assertTrue(panneau().getText().contains("Types Halo"));
    // Effacer sits in menu 1, the panel menu, and must leave the text empty.
    item(1, "effacer").doClick();
    assertEquals("", panneau().getText());
  }

  @Test
  public void lePanneauSeSauveEtSeRecharge() throws Exception {
    Panneau p=panneau();
    p.setText("ligne un\nligne deux");
    String nom=new File(dossier.getRoot(), "p.txt").getPath();
    assertTrue(p.sauver(nom));
    p.effacer();
    assertTrue(p.charger(nom));
    // Only the start of the reloaded text is compared, so anything charger appends after the saved
    // lines does not fail the test.
    assertTrue(p.getText().startsWith("ligne un\nligne deux"));
    // A file that does not exist makes charger return false instead of throwing.
    assertFalse(p.charger(new File(dossier.getRoot(), "absent").getPath()));
  }

  @Test
  public void unClicPlaceLaNourritureChoisieDansLaBarre() {
    List<JComboBox> choix=trouver(fenetre.getBarre(), JComboBox.class);
    JComboBox nourriture=choix.get(0);
    // Selects the entry whose Nourriture type is 'P'. Entries that are not Nourriture, such as the
    // first one, are skipped.
    for(int i=0; i<nourriture.getItemCount(); i++)
      if(nourriture.getItemAt(i) instanceof Nourriture && ((Nourriture)nourriture.getItemAt(i)).getType()=='P')
        nourriture.setSelectedIndex(i);
    // Brush index 1 maps to TAILLES_PINCEAU[0], a size of 1.
    choix.get(1).setSelectedIndex(1);
    assertEquals('P', PisteGraphique.TYPE_NOURRITURE);
    assertEquals(1, PisteGraphique.TAILLE_PINCEAU);
    // The press at pixel (31,31) lands in cell (10,10) at 3 pixels per cell, the same scale the
    // drawing test uses (31 / 3 = 10).
    piste().dispatchEvent(new MouseEvent(piste(), MouseEvent.MOUSE_PRESSED, 0, 0, 31, 31, 1, false));
    assertEquals('P', piste().getCase(10, 10));
    // "10" is item 0 of the quantities, so QUANTITES[0] = 10 is stored.
    choix.get(2).setSelectedItem("10");
    assertEquals(10, PisteGraphique.QUANTITE_NOURRITURE);
    // Index 0 is not a Nourriture, which gives '*'; brush index 0 gives -1.
    nourriture.setSelectedIndex(0);
    choix.get(1).setSelectedIndex(0);
    assertEquals('*', PisteGraphique.TYPE_NOURRITURE);
    assertEquals(-1, PisteGraphique.TAILLE_PINCEAU);
    JToggleButton periodique=trouver(fenetre.getBarre(), JToggleButton.class).get(0);
    // The toggle starts selected, so the first click sets NOURRIRE_MANUELLEMENT to false and the
    // second click sets it back to true.
    periodique.doClick();
    assertFalse(GestionSimulation.NOURRIRE_MANUELLEMENT);
    periodique.doClick();
    assertTrue(GestionSimulation.NOURRIRE_MANUELLEMENT);
  }

  private FenetreParametre parametres() throws Exception {
    return ouvrirModale(FenetreParametre.class, () -> fenetre.afficheParametre());
  }

  @Test
  public void laTableDeNourritureAjouteEtRetire() throws Exception {
    FenetreParametre fp=parametres();
    FenetreConfigurerTableNourriture ft=ouvrirModale(FenetreConfigurerTableNourriture.class,
        () -> new FenetreConfigurerTableNourriture(fp));
    List<java.awt.List> listes=trouver(ft.getContentPane(), java.awt.List.class);
    listes.get(0).select(0);
    listes.get(1).select(3);
    // Field 0 of the table dialog receives the value 12.5 for the food being added.
    trouver(ft.getContentPane(), TextField.class).get(0).setText("12.5");
    ft.actionAjouter();
    // Entries are shown in Nourriture.toString form, with the colour named by colorToString, so an
    // orange 'A' worth 12.5 reads ('A',12.5,orange).
    assertEquals("('A',12.5,orange)", listes.get(2).getItem(2));
    String retiree=listes.get(2).getItem(0);
    listes.get(2).select(0);
    ft.actionRetirer();
    // In an entry such as ('X',...) the type is character 2, so substring(2,3) is the removed
    // type, which must reappear at the end of list 0.
    assertEquals(retiree.substring(2, 3), listes.get(0).getItem(listes.get(0).getItemCount()-1));
    ft.actionOk();
    assertEquals(12.5f, fp.getParametres().getTableNourriture().getValeurNourriture('A'), 0);
    assertEquals(java.awt.Color.orange, fp.getParametres().getTableNourriture().getCouleurNourriture('A'));
    // The table reaches the main window's parameters only once the parameters dialog is confirmed
    // too; then the removed type is gone.
    fp.actionOk();
    assertEquals(2, fenetre.getParametres().getTableNourriture().getSize());
    assertNull(fenetre.getParametres().getTableNourriture().getNourriture(retiree.charAt(2)));
  }

  @Test
  public void lAlgoGenetiqueSAppliqueEtRefuseUnNombreVide() throws Exception {
    FenetreParametre fp=parametres();
    FenetreConfigurerAlgoGenetic fa=ouvrirModale(FenetreConfigurerAlgoGenetic.class,
        () -> new FenetreConfigurerAlgoGenetic(fp));
    // Fields 0 and 3 are the mutation rate and the slice size, in the dialog's add order.
    List<TextField> champs=trouver(fa.getContentPane(), TextField.class);
    champs.get(0).setText("9");
    champs.get(3).setText("");
    FenetreDialog erreur=ouvrirModale(FenetreDialog.class, () -> fa.actionOk());
    // label is read directly from the error box, which lies in the same package.
    assertEquals(Langage.getString("format_numerique"), erreur.label.getText());
    erreur.actionOk();
    assertTrue(fa.isShowing());
    // The mutation rate keeps its starting value of 5 although field 0 already held "9", because a
    // failed parse writes nothing.
    assertEquals(5, fp.getParametres().getTauxMutation());
    champs.get(3).setText("3");
    // Checkbox 1 is "deux_fils", in the dialog's add order.
    trouver(fa.getContentPane(), java.awt.Checkbox.class).get(1).setState(true);
    fa.actionOk();
    assertFalse(fa.isShowing());
    assertEquals(9, fp.getParametres().getTauxMutation());
    assertEquals(3, fp.getParametres().getTailleTrancheCrossingOver());
    assertTrue(fp.getParametres().getDeuxFils());
  }

  private void halo(FenetreParametre fp, String min, String max, boolean couleur, boolean diagonale) throws Exception {
    FenetreConfigurerHalo fh=ouvrirModale(FenetreConfigurerHalo.class, () -> new FenetreConfigurerHalo(fp));
    // Fields 2 and 3 are the minimum and maximum halo sizes; checkbox 0 is the halo colour and
    // checkbox 1 counts diagonals.
    List<TextField> champs=trouver(fh.getContentPane(), TextField.class);
    champs.get(2).setText(min);
    champs.get(3).setText(max);
    List<java.awt.Checkbox> cases=trouver(fh.getContentPane(), java.awt.Checkbox.class);
    cases.get(0).setState(couleur);
    cases.get(1).setState(diagonale);
    fh.actionOk();
  }

  @Test
  public void lesHalosGardesResistentAuxParametresOuvertsPuisFermes() throws Exception {
    FenetreParametre fp=parametres();
    // Sets halos from 2 to 6 with both flags off, then confirms the parameters dialog.
    halo(fp, "2", "6", false, false);
    fp.actionOk();
    assertEquals(6, fenetre.getParametres().getMaxHalo());
    // A dialog opened and cancelled must not undo the halos that were already confirmed.
    parametres().actionAnnuler();
    FenetreParametre fp2=parametres();
    // Restoring defaults and then closing the window without OK must leave the static halo values
    // at the confirmed 2 to 6 with both flags off.
    fp2.actionDefaut();
    fp2.dispatchEvent(new WindowEvent(fp2, WindowEvent.WINDOW_CLOSING));
    assertFalse(Ver.DIAGONALE);
    assertFalse(Genotype.COULEUR_HALO);
    assertEquals(2, Genotype.MIN_TAILLE_HALO);
    assertEquals(6, Genotype.MAX_TAILLE_HALO);
    fenetre.lancer();
    Thread.sleep(200);
    fenetre.lister();
    // The listing must show at least one halo size between 2 and 5 followed by a comma.
    assertTrue(panneau().getText().matches("(?s).*" + Langage.getString("taille_halo") + "[2-5],.*"));
    // No size of 0, 1, 6 to 9 or two digits may appear, so every listed size lies between 2 and 5.
    assertFalse(panneau().getText().matches("(?s).*" + Langage.getString("taille_halo") + "([016-9]|\\d\\d),.*"));
  }

  @Test
  public void annulerRendLesHalosDesParametresGardes() throws Exception {
    FenetreParametre fp=parametres();
    halo(fp, "4", "25", true, false);
    // Ver.DIAGONALE already follows the halo dialog's unchecked box while the parameters dialog is
    // still open.
    assertFalse(Ver.DIAGONALE);
    fp.actionAnnuler();
    // Cancelling the parameters dialog puts the diagonal flag back to the value it had before.
    assertTrue(Ver.DIAGONALE);
  }

  private String sauverAquarium(Parametres p, int experience) {
    AquariumGraphique a=new AquariumGraphique(p);
    // Sets up the numbered experiment on a fresh aquarium before saving it.
    a.experienceType(experience);
    String nom=new File(dossier.getRoot(), "A").getPath();
    assertTrue(a.sauver(nom));
    // The path is returned without extension; callers append .par, .pis and .lis to it for the
    // window arguments.
    return nom;
  }

  @Test
  public void desFichiersAbsentsAuDepartLaissentLaFenetreMarcher() throws Exception {
    // The parent folder "absent" does not exist, so none of these files can be read.
    String nom=new File(dossier.getRoot(), "absent/X").getPath();
    // A window given only the .par and .pis files must also build; it is discarded at once.
    new FenetrePrincipale(new String[] {"FR", "gui", nom+".par", nom+".pis"}).dispose();
    fenetre=new FenetrePrincipale(new String[] {"FR", "gui", nom+".par", nom+".pis", nom+".lis"});
    fenetre.lancer();
    assertEquals(GestionSimulation.LANCER, GestionSimulation.ETAT_COURANT);
    assertTrue(panneau().getText().startsWith(Langage.getString("tout_hazard")));
  }

  @Test
  public void lesFichiersDonnesAuDepartTournentAuPremierLancer() throws Exception {
    Parametres p=new Parametres();
    // A small 80 by 60 track for the saved experiment 5.
    p.setTaillePiste(new java.awt.Dimension(80, 60));
    String nom=sauverAquarium(p, 5);
    fenetre=new FenetrePrincipale(new String[] {"FR", "gui", nom+".par", nom+".pis", nom+".lis"});
    fenetre.lancer();
    Thread.sleep(200);
    // Cell (18,20) being a wall shows that the saved track, not a new one, is running.
    assertTrue(piste().getPiste().caseEstMur(18, 20));
    fenetre.lister();
    // Splitting on "Vie=" gives one more piece than there are occurrences, so 1 means exactly one
    // worm is listed.
    assertEquals(1, panneau().getText().split("Vie=").length-1);
    fenetre.arreter();
    Thread.sleep(300);
    // The files apply to the first launch only; a relaunch after a stop starts experiment 0
    // afresh.
    fenetre.lancer();
    assertTrue(panneau().getText().startsWith(Langage.getString("tout_hazard")));
  }

  @Test
  public void unAquariumOuvertDUneAutreTailleSeDessineEntier() {
    Parametres p=new Parametres();
    // The saved aquarium is 320 by 160, a different size from the window's default parameters.
    p.setTaillePiste(new java.awt.Dimension(320, 160));
    Aquarium relu=Aquarium.charger(sauverAquarium(p, 0));
    new AquariumGraphique(new Parametres(), piste()).setAquarium(relu);
    piste().affichePiste(null, null);
    // 960 by 480 pixels is 3 pixels per cell for 320 by 160 cells.
    BufferedImage image=new BufferedImage(960, 480, BufferedImage.TYPE_INT_RGB);
    image.getGraphics().fillRect(0, 0, 960, 480);
    piste().paint(image.getGraphics());
    // Pixel (957,477) lies in the last cell (319,159). It must be opaque black, showing the
    // reloaded aquarium is drawn all the way to its far corner.
    assertEquals(0xff000000, image.getRGB(319*3, 159*3));
    assertTrue(piste().sauver(new File(dossier.getRoot(), "dessin").getPath()));
  }

  @Test
  public void aideEtAProposSAffichent() throws Exception {
    // The help entry opens a plain FenetreDialog showing texte_aide.
    FenetreDialog aide=ouvrirModale(FenetreDialog.class, () -> item(3, "aide").doClick());
    assertEquals(Langage.getString("texte_aide"), aide.label.getText());
    aide.actionOk();
    // FenetreAPropos passes texte_a_propos to FenetreDialog as its text, which is what its label
    // shows.
    FenetreAPropos apropos=ouvrirModale(FenetreAPropos.class, () -> item(3, "a_propos").doClick());
    assertEquals(Langage.getString("texte_a_propos"), apropos.label.getText());
    apropos.actionOk();
    assertFalse(apropos.isShowing());
  }

  @Test
  public void quitterTermineLeProgramme() {
    SecurityManager avant=System.getSecurityManager();
    // checkPermission allows everything, and checkExit turns System.exit into a SecurityException
    // carrying the status. The JVM keeps running and the status can be checked.
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission p) {}
      // doClick runs the listener on the test thread, so the exception thrown from the exit call
      // comes out of doClick itself.
      public void checkExit(int statut) { throw new SecurityException("exit " + statut); }
    });
    try {
      item(0, "quitter").doClick();
      fail();
    } catch(SecurityException e) {
      assertEquals("exit 0", e.getMessage());
    } finally {
      System.setSecurityManager(avant);
    }
    // The window is no longer displayable, so it was disposed before the exit call that threw.
    assertFalse(fenetre.isDisplayable());
  }
}
