package fr.fenteren.Aquarium.Ihm;

import fr.fenteren.Aquarium.Simulation.Langage;

/**
  * <b>FenetreAPropos</b> est la boite de dialogue "à propos" de l'aquarium :
  * le nom du programme, ce qu'il fait, et un bouton OK qui la ferme.
  */
public class FenetreAPropos extends FenetreDialog {
	/**
	  * Construit la boite "à propos", modale ; elle s'affiche par setVisible.
	  * @param mere la fenêtre principale
	  */
	public FenetreAPropos(FenetrePrincipale mere) {
		super(mere,Langage.getString("a_propos"),Langage.getString("texte_a_propos"),OK) ;
	}
}
