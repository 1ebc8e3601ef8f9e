/*
 * Holds all controls at absolute bounds and sends eight kinds of mouse event through melde. melde
 * filters by mask, stores the event's position and button for the getters, and then calls the
 * link, so the getters describe the last reported event.
 */
package ixrodor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Zeichenfläche des ixrodor-Fensters: trägt die Bedienelemente und meldet Mausereignisse.
 * Jede Ereignisart, deren Bit in der Maske gesetzt ist, ruft tuWas(ID + Art) auf
 * (Arten wie in Action: CLICK=0 ... WHEEL=7).
 */
public class Zeichenflaeche extends JPanel {
	private ITuWas link;
	private int linkID;
	private int maske = 0;
	private int mx, my, taste, rotation;

	Zeichenflaeche() {
		// Without a layout manager, the setBounds call in hinzufuegen sets the final position.
		super(null);
		MouseAdapter maus = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) { melde(0, e); }
			public void mousePressed(MouseEvent e) { melde(1, e); }
			public void mouseReleased(MouseEvent e) { melde(2, e); }
			public void mouseEntered(MouseEvent e) { melde(3, e); }
			public void mouseExited(MouseEvent e) { melde(4, e); }
			public void mouseDragged(MouseEvent e) { melde(5, e); }
			public void mouseMoved(MouseEvent e) { melde(6, e); }
			public void mouseWheelMoved(MouseWheelEvent e) {
				// Stored before the mask check, so the rotation changes even when wheel events are
				// not reported.
				rotation = e.getWheelRotation();
				melde(7, e);
			}
		};
		addMouseListener(maus);
		addMouseMotionListener(maus);
		addMouseWheelListener(maus);
	}

	private void melde(int art, MouseEvent e) {
		// Example: with linkID 10 and mask 1 << 7 = 128, a wheel turn calls tuWas(17) and every
		// other event is ignored.
		if (link == null || (maske & (1 << art)) == 0) return;
		mx = e.getX();
		my = e.getY();
		taste = e.getButton();
		link.tuWas(linkID + art);
	}

	/**
	 * Bedienelement an die Position x, y mit Breite und Höhe setzen
	 */
	void hinzufuegen(JComponent element, int x, int y, int breite, int hoehe) {
		element.setBounds(x, y, breite, hoehe);
		add(element);
		// The window may already be visible, so layout and painting are refreshed for the new
		// control.
		revalidate();
		repaint();
	}

	public void setzeLink(ITuWas link, int ID) {
		this.link = link;
		linkID = ID;
	}

	public void setMouseAction(int ereignisse) { maske = ereignisse; }
	public int getMouseAction() { return maske; }
	public int getMX() { return mx; }
	public int getMY() { return my; }
	public int getButton() { return taste; }
	public int getRotation() { return rotation; }
}
