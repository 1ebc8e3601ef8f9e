/*
 * Handles the buttons for the direction from BLB database to Quelldatenbank: ID 60 clears the form
 * and reads a database, ID 50 stores the chosen jahrgang, ID 40 writes the WINKD files for it, and
 * ID 100 exits. gui, dbBlb and jahrgang are static, so every instance shares them. setGUI must run
 * before tuWas, and after each read a jahrgang has to be chosen again before ID 40 does anything.
 */
package action;

import db.XMLBlbNachQd;

import gui.GUIBlbNachQd;

import ixrodor.D_Meldung;
import ixrodor.ITuWas;

import logging.Log;
import logging.LogLevel;

/**
 * Aktionen bei 
 *  BLB-Datenbank nach Quelldatenbank 
 */
public class ACTIONBlbNachQD implements ITuWas {

	/**
	 * Stays null until setGUI is called; every case except 100 uses it.
	 */
	public static GUIBlbNachQd gui;
	
	public static XMLBlbNachQd dbBlb;
	
	
	/**
	 * Null means no jahrgang is chosen; ID 60 resets it and ID 40 refuses to write while it is
	 * null.
	 */
	public static String jahrgang = null;

	/**
	 * Konstruktor
	 */
	public ACTIONBlbNachQD() {
		// Each new instance replaces the shared static reader.
		dbBlb = new XMLBlbNachQd();
	}

	/**
	 * Button-Aktionen
	 */
	public void tuWas(int ID) {
		switch (ID) {
			case 100: // Ende
				System.exit(0);
				break;
			case 60: // EinleseKnopf
				gui.statusmeldungloeschen();
				gui.tSchule.setzeAusgabetext("");
				gui.tDatei.setzeAusgabetext("");
				gui.jahrgangAuswahl.alleObjekteEntfernen();
				// Cleared together with the emptied selection list, so a jahrgang from an earlier
				// read cannot be written against newly read data.
				jahrgang=null;

				// A null result from dbLesen means no database was read; the method returns early
				// with only the status message.
				if (dbBlb.dbLesen(gui) == null) {
					gui.statusmeldung("Keine Datenbank gelesen");
					return;
				}
				break;
			case 50: // Jahrgangsauswahl
				jahrgang = gui.jahrgangAuswahl.leseAuswahl();
				Log.outLn("Jahrgang:" + jahrgang, LogLevel.hilfe);
				break;
			case 40: // WBLUebernahme
				// Besides the status line, a modal warning dialog is shown and nothing is written.
				if (jahrgang == null) {	
					gui.statusmeldung("Jahrgang wählen ! ");
					D_Meldung meldung = new D_Meldung();
					meldung.icon_warnug();
					meldung.setzeMeldungstext("Jahrgang wählen ");
					meldung.zeigeMeldung();
					break;
				}
				boolean erfolg=dbBlb.WINKDSchreiben(jahrgang);
				if (erfolg) {
					gui.statusmeldung("Übertragung erfolgreich");
					gui.statusmeldung("Verzeichnis der WINKD-Dateien: "+dbBlb.WINKDVerzeichnis);
				}
				else {
					gui.statusmeldung("Probleme beim Schreiben der WINKD-Dateien");
				}
				break;
			}
	}

	/**
	 * GUI setzen
	 * @param guiBlbNachQd
	 */
	public void setGUI(GUIBlbNachQd guiBlbNachQd) {
		gui = guiBlbNachQd;
	}

}
