/*
 * A modal message box with no parent window. Text and icon are set first, then zeigeMeldung blocks
 * until the box is closed.
 */
package ixrodor;

import javax.swing.JOptionPane;

/**
 * Modale Meldungsbox
 */
public class D_Meldung {
	protected String meldungstext = "";
	protected int icon = JOptionPane.INFORMATION_MESSAGE;

	public void icon_warnug() {
		icon = JOptionPane.WARNING_MESSAGE;
	}

	public void setzeMeldungstext(String text) {
		meldungstext = text;
	}

	public void zeigeMeldung() {
		JOptionPane.showMessageDialog(null, meldungstext, "Meldung", icon);
	}
}
