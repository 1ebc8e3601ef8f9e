/*
 * A JLabel that places itself on the shared drawing panel at the given bounds when it is
 * constructed; setzeAusgabetext replaces its text.
 */
package ixrodor;

import javax.swing.JLabel;

/**
 * Einzeilige Textausgabe auf der Zeichenfläche
 */
public class Ausgabe extends JLabel {

	public Ausgabe(String text, int x, int y, int breite, int hoehe) {
		super(text);
		Zeichnung.gibZeichenflaeche().hinzufuegen(this, x, y, breite, hoehe);
	}

	public void setzeAusgabetext(String text) {
		setText(text);
	}
}
