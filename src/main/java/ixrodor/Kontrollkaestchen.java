/*
 * A check box placed on the shared panel at the given bounds; istGewaehlt reports whether it is
 * ticked.
 */
package ixrodor;

import javax.swing.JCheckBox;

/**
 * Ankreuzfeld auf der Zeichenfläche
 */
public class Kontrollkaestchen extends JCheckBox {

	public Kontrollkaestchen(String text, int x, int y, int breite, int hoehe) {
		super(text);
		Zeichnung.gibZeichenflaeche().hinzufuegen(this, x, y, breite, hoehe);
	}

	public boolean istGewaehlt() {
		return isSelected();
	}
}
