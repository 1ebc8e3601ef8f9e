/*
 * Watches every key event in the application through the keyboard focus manager and passes on only
 * those from the window that holds the drawing panel. Registered characters are matched on typed
 * events and arrow keys on pressed events; the message stored for the key goes to the link.
 */
package ixrodor;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Meldet angemeldete Tasten, die im ixrodor-Fenster gedrückt werden, mit ihrer Meldung an den Link.
 */
public class Tastatur {
	private ITastatur link;
	private final Map<Character, String> zeichen = new HashMap<>();
	private final Map<Integer, String> richtungen = new HashMap<>();

	public Tastatur() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e -> {
			if (link == null || SwingUtilities.getRoot(e.getComponent()) != SwingUtilities.getRoot(Zeichnung.gibZeichenflaeche())) return false;
			String meldung = null;
			if (e.getID() == KeyEvent.KEY_TYPED) meldung = zeichen.get(e.getKeyChar());
			// Arrow keys produce no typed event, so they are looked up by key code.
			if (e.getID() == KeyEvent.KEY_PRESSED) meldung = richtungen.get(e.getKeyCode());
			if (meldung != null) link.tastenAktion(meldung);
			// Returning false lets the key event continue on to its component.
			return false;
		});
	}

	public void setzeLink(ITastatur link) {
		this.link = link;
	}

	public void meldeAnTaste(char taste, String meldung) {
		zeichen.put(taste, meldung);
	}

	public void tstRichtung() {
		richtungen.put(KeyEvent.VK_LEFT, "links");
		richtungen.put(KeyEvent.VK_RIGHT, "rechts");
		richtungen.put(KeyEvent.VK_UP, "oben");
		richtungen.put(KeyEvent.VK_DOWN, "unten");
	}

	public void tstaBISz() {
		// Typed characters are case-sensitive, so lower-case and upper-case letters must be
		// registered separately.
		for (char c = 'a'; c <= 'z'; c++) meldeAnTaste(c, "" + c);
	}

	public static void tstAbisZ(Tastatur tastatur) {
		for (char c = 'A'; c <= 'Z'; c++) tastatur.meldeAnTaste(c, "" + c);
	}

	public void tstZiffern() {
		for (char c = '0'; c <= '9'; c++) meldeAnTaste(c, "" + c);
	}
}
