/*
 * A read-only text area inside a scroll pane. The scroll pane gets the bounds, and each
 * zeileHinzufuegen call adds one line.
 */
package ixrodor;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Mehrzeilige Textausgabe mit Rollbalken auf der Zeichenfläche
 */
public class Textbereich extends JTextArea {

	public Textbereich(int x, int y, int breite, int hoehe) {
		setEditable(false);
		Zeichnung.gibZeichenflaeche().hinzufuegen(new JScrollPane(this), x, y, breite, hoehe);
	}

	public void zeileHinzufuegen(String zeile) {
		append(zeile + "\n");
	}

	public void leeren() {
		setText("");
	}
}
