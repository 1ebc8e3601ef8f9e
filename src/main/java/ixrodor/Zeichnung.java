/*
 * Creates one JFrame on first use by either static method, with the Zeichenflaeche as its content
 * pane. Closing it ends the program, and only setzeFenstergroesse makes it visible.
 */
package ixrodor;

import javax.swing.JFrame;

/**
 * Das eine ixrodor-Fenster mit seiner Zeichenfläche
 */
public class Zeichnung {
	private static JFrame fenster;
	private static Zeichenflaeche flaeche;

	private static void anlegen() {
		if (fenster != null) return;
		flaeche = new Zeichenflaeche();
		fenster = new JFrame();
		fenster.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		fenster.setContentPane(flaeche);
	}

	public static void setzeFenstergroesse(int breite, int hoehe) {
		anlegen();
		fenster.setSize(breite, hoehe);
		fenster.setVisible(true);
	}

	public static Zeichenflaeche gibZeichenflaeche() {
		anlegen();
		return flaeche;
	}
}
