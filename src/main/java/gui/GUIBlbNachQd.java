/*
 * Builds the window for the BLB-to-source direction and ties every control to one ITuWas action by
 * a numeric ID. The public fields are what that action reads and writes. Status lines pile up in
 * the text area until statusmeldungloeschen clears it.
 */
package gui;

import action.ACTIONBlbNachQD;

import ixrodor.Ausgabe;
import ixrodor.Auswahl;
import ixrodor.ITuWas;
import ixrodor.Knopf;
import ixrodor.Textbereich;
import ixrodor.Zeichnung;

/**
 * Fenster BLB-Datenbank (.bml) nach Quelldatenbank (WINKD-Dateien)
 */
public class GUIBlbNachQd {
	public Ausgabe tSchule, tDatei;
	public Auswahl jahrgangAuswahl;
	Textbereich status;

	public GUIBlbNachQd(ITuWas aktion) {
		// Called first because it creates and shows the single window; all later controls are
		// placed on its panel at absolute positions.
		Zeichnung.setzeFenstergroesse(600, 420);
		new Ausgabe("BLB-Datenbank nach Quelldatenbank (WINKD-Dateien)", 20, 10, 550, 25);
		new Ausgabe("Schule:", 20, 40, 100, 25);
		tSchule = new Ausgabe("", 130, 40, 440, 25);
		new Ausgabe("Datei:", 20, 70, 100, 25);
		tDatei = new Ausgabe("", 130, 70, 440, 25);
		new Ausgabe("Kursphase:", 20, 100, 100, 25);
		jahrgangAuswahl = new Auswahl(130, 100, 150, 25);
		jahrgangAuswahl.setzeLink(aktion, 50);
		new Knopf("Einlesen", 20, 140, 130, 30).setzeLink(aktion, 60);
		new Knopf("Übernahme", 170, 140, 130, 30).setzeLink(aktion, 40);
		new Knopf("Ende", 320, 140, 130, 30).setzeLink(aktion, 100);
		status = new Textbereich(20, 185, 550, 180);
	}

	public void statusmeldung(String text) {
		status.zeileHinzufuegen(text);
	}

	public void statusmeldungloeschen() {
		status.leeren();
	}

	public static void main(String[] args) {
		ACTIONBlbNachQD aktion = new ACTIONBlbNachQD();
		aktion.setGUI(new GUIBlbNachQd(aktion));
	}
}
