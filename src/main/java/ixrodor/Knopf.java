/*
 * A JButton placed on the shared panel at the given bounds.
 */
package ixrodor;

import javax.swing.JButton;

/**
 * Knopf auf der Zeichenfläche; ein Druck ruft tuWas(ID) des Links auf.
 */
public class Knopf extends JButton {

	public Knopf(String text, int x, int y, int breite, int hoehe) {
		super(text);
		Zeichnung.gibZeichenflaeche().hinzufuegen(this, x, y, breite, hoehe);
	}

	public void setzeLink(ITuWas link, int ID) {
		// Each call adds another listener, so linking twice triggers both actions.
		addActionListener(e -> link.tuWas(ID));
	}
}
