/*
 * A combo box on the shared panel that reports user choices to one ITuWas with a fixed ID.
 */
package ixrodor;

import javax.swing.JComboBox;

/**
 * Auswahlliste auf der Zeichenfläche. Nur die Wahl des Benutzers ruft tuWas(ID) des Links auf;
 * Füllen und Leeren aus dem Programm wählt nichts aus und meldet nichts.
 */
public class Auswahl extends JComboBox<String> {
	private ITuWas link;
	private int linkID;
	/**
	 * Set while the program changes the items, so the action listener ignores the events JComboBox
	 * fires during that time.
	 */
	private boolean ausProgramm = false;

	public Auswahl(int x, int y, int breite, int hoehe) {
		addActionListener(e -> {
			if (!ausProgramm && link != null && getSelectedIndex() >= 0) link.tuWas(linkID);
		});
		Zeichnung.gibZeichenflaeche().hinzufuegen(this, x, y, breite, hoehe);
	}

	public void setzeLink(ITuWas link, int ID) {
		this.link = link;
		linkID = ID;
	}

	public void textHinzufuegen(String text) {
		ausProgramm = true;
		Object gewaehlt = getSelectedItem();
		addItem(text);
		// Adding the first item to an empty list selects it. Restoring the earlier selection,
		// which is null when nothing was chosen, keeps the list unselected.
		setSelectedItem(gewaehlt);
		ausProgramm = false;
	}

	/**
	 * @return gewählter Text, null solange nichts gewählt ist
	 */
	public String leseAuswahl() {
		return (String) getSelectedItem();
	}

	public void alleObjekteEntfernen() {
		ausProgramm = true;
		removeAllItems();
		ausProgramm = false;
	}
}
