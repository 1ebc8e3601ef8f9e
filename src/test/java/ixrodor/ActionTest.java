/*
 * Checks that Action's default handlers for keys, the timer and the mouse print their events to
 * System.out, which each test redirects into a buffer and restores afterwards. Real input reaches
 * Zeichnung's drawing surface through java.awt.Robot, so the tests need a display and wait for the
 * event queue before they compare output.
 */
package ixrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Das README-Beispiel: Taste, Pfeiltasten, drei Takte und Mausklick, mit echten Ereignissen im Fenster
 */
public class ActionTest {
	private final ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();
	private PrintStream standard;

	@Before
	public void ausgabeMitschreiben() {
		standard = System.out;
		System.setOut(new PrintStream(ausgabe, true));
	}

	@After
	public void ausgabeZurueck() {
		System.setOut(standard);
	}

	private String ausgabe() {
		// Removing \r lets the expected text match on systems that end lines with \r\n.
		return ausgabe.toString().replace("\r", "");
	}

	@Test
	public void tastenTaktUndMausErreichenDieUnterklasse() throws Exception {
		// The anonymous subclass overrides nothing, so all output comes from Action's defaults.
		Action beispiel = new Action() {};
		beispiel.anmeldenTaste('x', "Taste x");
		beispiel.anmeldenPfeiltasten();
		beispiel.taktStartenMehrfach(3, 100);
		beispiel.aktiviereMausKlick();

		Robot robot = new Robot();
		robot.setAutoDelay(50);
		robot.waitForIdle();
		// 800 ms is longer than three 100 ms beats, so Tick, Tack, Tick come before any input is
		// printed.
		Thread.sleep(800);
		Point ecke = Zeichnung.gibZeichenflaeche().getLocationOnScreen();
		// The offset from the surface's screen corner makes the click report the position 650:700.
		robot.mouseMove(ecke.x + 650, ecke.y + 700);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.keyPress(KeyEvent.VK_X);
		robot.keyRelease(KeyEvent.VK_X);
		// Y is not registered and must print nothing.
		robot.keyPress(KeyEvent.VK_Y);
		robot.keyRelease(KeyEvent.VK_Y);
		robot.keyPress(KeyEvent.VK_DOWN);
		robot.keyRelease(KeyEvent.VK_DOWN);
		robot.waitForIdle();
		Thread.sleep(300);

		assertEquals("Tick\nTack\nTick\nMausKlick an650:700 Taste1\nTaste x\nunten\n", ausgabe());
	}

	@Test
	public void taktStopBeendetEndlosenTakt() throws Exception {
		Action beispiel = new Action() {};
		beispiel.taktStartenEndlos(20);
		Thread.sleep(400);
		beispiel.taktStop();
		Thread.sleep(100);
		String gestoppt = ausgabe();
		// At a 20 ms beat, 400 ms give many lines, so only the start is checked. Then the output
		// must not grow once the timer is stopped.
		assertTrue(gestoppt, gestoppt.startsWith("Tick\nTack\nTick\n"));
		Thread.sleep(300);
		assertEquals(gestoppt, ausgabe());
	}
}
