/*
 * Builds the window for the source-to-BLB direction: school and directory labels, a school-year
 * list, Q11 and Q12 check boxes, and three buttons, each tied to the same action by an ID. The
 * action reads the fields directly, which is why they are public.
 */
package gui;

import action.ACTIONQdNachBlb;

import ixrodor.Ausgabe;
import ixrodor.Auswahl;
import ixrodor.ITuWas;
import ixrodor.Knopf;
import ixrodor.Kontrollkaestchen;
import ixrodor.Textbereich;
import ixrodor.Zeichnung;

/**
 * Fenster Quelldatenbank nach BLB-Datenbank (.bml für den WinBLB-Upload)
 */
public class GUIQdNachBlb {
	public Ausgabe tSchule, tDatei;
	public Auswahl schuljahrauswahl;
	public Kontrollkaestchen q11, q12;
	Textbereich status;

	public GUIQdNachBlb(ITuWas aktion) {
		Zeichnung.setzeFenstergroesse(600, 450);
		new Ausgabe("Quelldatenbank nach BLB-Datenbank (.bml)", 20, 10, 550, 25);
		new Ausgabe("Schule:", 20, 40, 100, 25);
		tSchule = new Ausgabe("", 130, 40, 440, 25);
		new Ausgabe("Verzeichnis:", 20, 70, 100, 25);
		tDatei = new Ausgabe("", 130, 70, 440, 25);
		new Ausgabe("Schuljahr:", 20, 100, 100, 25);
		schuljahrauswahl = new Auswahl(130, 100, 150, 25);
		// Fires only when the user picks an entry, not while the program fills the list.
		schuljahrauswahl.setzeLink(aktion, 50);
		q11 = new Kontrollkaestchen("Q11", 130, 130, 70, 25);
		q12 = new Kontrollkaestchen("Q12", 210, 130, 70, 25);
		// Here Einlesen sends 40 and Übernahme 60, the reverse of GUIBlbNachQd, so each window's
		// action receives its own numbering.
		new Knopf("Einlesen", 20, 170, 130, 30).setzeLink(aktion, 40);
		new Knopf("Übernahme", 170, 170, 130, 30).setzeLink(aktion, 60);
		new Knopf("Ende", 320, 170, 130, 30).setzeLink(aktion, 100);
		status = new Textbereich(20, 215, 550, 180);
	}

	public void statusmeldung(String text) {
		status.zeileHinzufuegen(text);
	}

	public void statusmeldungloeschen() {
		status.leeren();
	}

	public static void main(String[] args) {
		ACTIONQdNachBlb aktion = new ACTIONQdNachBlb();
		aktion.setGUI(new GUIQdNachBlb(aktion));
	}
}
