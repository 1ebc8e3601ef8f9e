/*
 * Presses a window button from a test while a second thread answers the modal dialogs it opens.
 * The dialog blocks the thread that calls doClick, so the answering thread starts first. For each
 * answer it waits for a dialog to show, answers it on the event thread and waits for it to close;
 * klicke then checks that every answer was used.
 */
package gui;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import ixrodor.Knopf;
import ixrodor.Zeichnung;

/**
 * Testhilfe: drückt einen Knopf des Fensters und beantwortet die modalen Dialoge, die er öffnet, der Reihe nach
 * wie ein Benutzer: eine Datei wird im Dateiauswahldialog gewählt, null bricht ihn ab, ein Text drückt den
 * Knopf dieser Aufschrift.
 */
class Dialoge {

	static void klicke(String knopftext, Object... antworten) throws InterruptedException {
		AtomicInteger beantwortet = new AtomicInteger();
		Thread antworter = new Thread(() -> {
			for (Object antwort : antworten) {
				Window dialog = warteAufDialog();
				if (dialog == null) return;
				SwingUtilities.invokeLater(() -> beantworte(dialog, antwort));
				// 250 pauses of 20 ms give a dialog about 5 seconds to close after it is answered.
				for (int i = 0; dialog.isShowing(); i++) {
					// ein Dialog, der sich nicht beantworten lässt, wird geschlossen, damit der Test nicht hängt
					if (i == 250) {
						SwingUtilities.invokeLater(dialog::dispose);
						return;
					}
					pause();
				}
				beantwortet.incrementAndGet();
			}
		});
		// As a daemon, the thread cannot keep the JVM running if it is still waiting when the
		// tests end.
		antworter.setDaemon(true);
		antworter.start();
		((Knopf) finde(Zeichnung.gibZeichenflaeche(), k -> k instanceof Knopf && ((Knopf) k).getText().equals(knopftext))).doClick();
		// Waits at most 10 seconds. A dialog that never appears ends the thread early, leaves the
		// count short and fails the assertion.
		antworter.join(10000);
		assertEquals("beantwortete Dialoge", antworten.length, beantwortet.get());
	}

	private static Window warteAufDialog() {
		for (int i = 0; i < 250; i++) {
			pause();
			// erst beantworten, wenn der Dialog fertig angezeigt ist: ein zu früh versteckter modaler Dialog blockiert
			for (Window w : Window.getWindows()) if (w instanceof Dialog && w.isShowing()) {
				// Ten more pauses, about 200 ms, after a dialog first shows.
				for (int j = 0; j < 10; j++) pause();
				return w;
			}
		}
		return null;
	}

	private static void beantworte(Window dialog, Object antwort) {
		if (antwort instanceof String) {
			((AbstractButton) finde(dialog, k -> k instanceof AbstractButton && antwort.equals(((AbstractButton) k).getText()))).doClick();
			return;
		}
		JFileChooser auswahl = (JFileChooser) finde(dialog, k -> k instanceof JFileChooser);
		if (antwort == null) auswahl.cancelSelection();
		else {
			// An answer that is neither a String nor null must be a File, otherwise the cast
			// throws.
			auswahl.setSelectedFile((File) antwort);
			auswahl.approveSelection();
		}
	}

	/** Die zuletzt hinzugefügte passende Komponente, in beliebiger Tiefe */
	private static Component finde(Container behaelter, Predicate<Component> passt) {
		// Walks the children from last to first, depth first, so a match added later wins over an
		// earlier one with the same text.
		for (int i = behaelter.getComponentCount() - 1; i >= 0; i--) {
			Component k = behaelter.getComponent(i);
			if (passt.test(k)) return k;
			Component gefunden = (k instanceof Container) ? finde((Container) k, passt) : null;
			if (gefunden != null) return gefunden;
		}
		return null;
	}

	private static void pause() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			// Restores the interrupt flag, so the sleeps that follow end at once.
			Thread.currentThread().interrupt();
		}
	}
}
