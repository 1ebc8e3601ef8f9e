/*
 * A confirmation box that stores the first letter of the clicked button, so callers compare
 * leseErgebnis with 'J', 'N' or 'A'.
 */
package ixrodor;

import javax.swing.JOptionPane;

/**
 * Modale Frage; das Ergebnis ist der Anfangsbuchstabe der gewählten Antwort,
 * 'A' wenn die Box geschlossen wird
 */
public class D_Bestaetigung extends D_Meldung {
	private String[] antworten = {"Ja", "Nein"};
	private char ergebnis = 'A';

	public void typ_JaNeinAbbruch() {
		antworten = new String[] {"Ja", "Nein", "Abbrechen"};
	}

	@Override
	public void zeigeMeldung() {
		int wahl = JOptionPane.showOptionDialog(null, meldungstext, "Bestätigung", JOptionPane.DEFAULT_OPTION,
				icon, null, antworten, antworten[0]);
		// Closing the box returns a negative index, which counts as 'A', the same letter as
		// Abbrechen.
		ergebnis = (wahl < 0) ? 'A' : antworten[wahl].charAt(0);
	}

	public char leseErgebnis() {
		return ergebnis;
	}
}
