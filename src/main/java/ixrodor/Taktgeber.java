/*
 * Wraps a Swing timer that ticks once a second by default; each tick calls the link with ID 0 on
 * the event thread.
 */
package ixrodor;

import javax.swing.Timer;

/**
 * Ruft den Link in festen Abständen auf, endlos oder eine Anzahl von Malen.
 */
public class Taktgeber {
	private ITuWas link;
	private int restTakte;
	private final Timer timer = new Timer(1000, e -> {
		// restTakte < 0: endlos
		if (restTakte > 0 && --restTakte == 0) ((Timer) e.getSource()).stop();
		link.tuWas(0);
	});

	public void setzeLink(ITuWas link) {
		this.link = link;
	}

	public void setzeZeitZwischenAktionen(int ms) {
		timer.setDelay(ms);
	}

	public void setzeAnfangsZeitverzoegerung(int ms) {
		timer.setInitialDelay(ms);
	}

	public void endlos() {
		restTakte = -1;
		timer.restart();
	}

	public void mehrfach(int anzahl) {
		restTakte = anzahl;
		if (anzahl > 0) timer.restart();
	}

	public void stop() {
		timer.stop();
	}
}
