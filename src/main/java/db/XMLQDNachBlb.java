/*
 * Builds the BLB XML document from the dBase tables in a chosen source directory. dbLesen must run
 * first: it stores the window and the directory and reads schule and schjahr, which leseSchule and
 * schuljahrAusfuellen use. dbFuerWinBLBUBasisUebertragen then starts a fresh document in the
 * shared ottoBLB, dbFuerWinBLBUebertragen fills the student elements it left empty, and
 * schreibeDatei writes the result. Every copy goes through uebertragen, whose returned key values
 * filter the next table.
 */
package db;

import dateioperationen.BestimmeDateiname;

import gui.GUIQdNachBlb;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import logging.Log;
import logging.LogLevel;

import lorritix.LorritixTabelle;
import lorritix.LorritixTabelleLesen;

import ottoxml.OTTOElement;
import ottoxml.OTTOXML;

/**
 * Liest die Tabellen der Quelldatenbank (QD, ein Verzeichnis mit dBase-Tabellen) und
 * stellt daraus die BLB-Datenbank (.bml) für den WinBLB-Upload zusammen.
 * Jede BLB-Tabelle kommt aus der Quelltabelle, die ihr Datensatzname nennt (kolleg/kollegKoll aus koll.dbf).
 */
public class XMLQDNachBlb {
	/**
	 * Kept between calls, so the next directory dialog starts at the last choice.
	 */
	public String verzeichnisname = null;

	GUIQdNachBlb gui;
	LorritixTabelle schule, schjahr;
	/**
	 * Until dbFuerWinBLBUBasisUebertragen has run, this document has no root element, and
	 * uebertragen needs one.
	 */
	OTTOXML ottoBLB = OTTOXML.createEmptyOTTOXML();

	/**
	 * QD-Verzeichnis wählen lassen und schule.dbf und schjahr.dbf lesen
	 * @return null bei Abbruch oder wenn eine der beiden Tabellen nicht lesbar ist
	 */
	public XMLQDNachBlb dbLesen(GUIQdNachBlb gui) {
		this.gui = gui;
		String start = "." + File.separator;
		if (verzeichnisname != null) start = verzeichnisname;
		String gewaehlt = BestimmeDateiname.bestimmeDateiname(start, BestimmeDateiname.DIRECTORIES_ONLY, BestimmeDateiname.OPEN_DIALOG);
		Log.outLn("Quelldatenbank in " + gewaehlt, LogLevel.info);
		if (gewaehlt == null) return null;
		verzeichnisname = gewaehlt;
		schule = leseTabelle("schule");
		schjahr = leseTabelle("schjahr");
		if (schule == null || schjahr == null) {
			gui.statusmeldung("schule.dbf oder schjahr.dbf in " + verzeichnisname + " kann nicht gelesen werden");
			return null;
		}
		return this;
	}

	public String leseSchule() {
		return wert(schule, 0, "SH_AMTLBEZ1");
	}

	public void schuljahrAusfuellen() {
		for (int nr = 0; nr < schjahr.getAnzahlDatensaetze(); nr++) {
			// Values are trimmed, so the list shows the school-year text without dBase padding.
			// There is one entry per record, duplicates included.
			gui.schuljahrauswahl.textHinzufuegen(wert(schjahr, nr, "SJ_SCHJ"));
		}
	}

	/**
	 * @return gewählter Dateiname, "" bei Abbruch
	 */
	public String bestimmeAusgabedatei(String vorschlag) {
		String dateiname = XML_FuerWinBLB_Anlegen.winblbDateiAuswaehlen(vorschlag);
		return (dateiname == null) ? "" : dateiname;
	}

	/**
	 * Neues Dokument mit schule, dem Schuljahr, seinen Kursen, Blöcken und Kursen in Schienen,
	 * allen Fächern und Lehrern; kolleg und belegung bleiben für dbFuerWinBLBUebertragen leer.
	 */
	public void dbFuerWinBLBUBasisUebertragen(String dateiname, String schuljahr) {
		Log.outLn("Basisdaten " + schuljahr + " für " + dateiname, LogLevel.info);
		// A new document on every call, so a second basis transfer does not append to the first
		// one's tables, and setzeRoot gets an empty document.
		ottoBLB = OTTOXML.createEmptyOTTOXML();
		ottoBLB.setzeRoot("blb");
		uebertragen("schule", "schule", null, null, null);
		// List.of rejects null, so schuljahr must not be null. The SJ_VFP_ID values of the
		// matching school years filter kurs and block; if nothing matches, those tables stay
		// empty.
		Vector<String> schuljahrIDs = uebertragen("schjahr", "schjahr", "SJ_SCHJ", List.of(schuljahr), "SJ_VFP_ID");
		uebertragen("fachang", "faecher", null, null, null);
		uebertragen("kurs", "kurs", "KS_SCHJ", schuljahrIDs, null);
		Vector<String> blockIDs = uebertragen("block", "block", "BL_SCHJ", schuljahrIDs, "BL_VFP_ID");
		// ckkurs rows are kept only when CK_BL_ID names one of the blocks just copied.
		uebertragen("ckkurs", "kis", "CK_BL_ID", blockIDs, null);
		// These are created empty now so that kolleg and belegung stand before lehrer; uebertragen
		// later finds them by name and fills them in place.
		ottoBLB.neuesElement(ottoBLB.getRoot(), "kolleg", null);
		ottoBLB.neuesElement(ottoBLB.getRoot(), "belegung", null);
		uebertragen("lehrer", "lehrer", null, null, null);
	}

	/**
	 * Fügt die Kollegiaten der Kursphase jahrgang und ihre Belegungen hinzu
	 */
	public void dbFuerWinBLBUebertragen(String dateiname, String schuljahr, String jahrgang) {
		Log.outLn("Kursphase " + jahrgang + " für " + dateiname, LogLevel.info);
		// Each call appends to the same kolleg and belegung elements, so calls for different
		// jahrgang values accumulate.
		Vector<String> kollegiatenIDs = uebertragen("kolleg", "koll", "KO_KURSPH", List.of(jahrgang), "KO_VFP_ID");
		uebertragen("belegung", "beleg", "BG_KO_ID", kollegiatenIDs, null);
	}

	public void schreibeDatei(String dateiname) {
		ottoBLB.schreibeOTTOXML(dateiname);
	}

	/**
	 * Überträgt die Datensätze der Quelltabelle, deren Feld filterfeld einen der werte hat
	 * (alle, wenn filterfeld null ist), in das Tabellenelement.
	 * @return die Werte des Feldes schluessel in den übertragenen Datensätzen
	 */
	private Vector<String> uebertragen(String tabellenname, String quelle, String filterfeld, Collection<String> werte, String schluessel) {
		Vector<String> schluesselwerte = new Vector<>();
		OTTOElement tabelle = ottoBLB.getElement(ottoBLB.getRoot(), tabellenname);
		if (tabelle == null) tabelle = ottoBLB.neuesElement(ottoBLB.getRoot(), tabellenname, null);
		LorritixTabelle dbf = leseTabelle(quelle);
		// eine fehlende Quelltabelle ist schon protokolliert; ihr Tabellenelement bleibt leer
		if (dbf == null) return schluesselwerte;
		// The record element name is the table name plus the source name with a capital first
		// letter; for example, kolleg and koll give kollegKoll.
		String satzname = tabellenname + Character.toUpperCase(quelle.charAt(0)) + quelle.substring(1);
		for (int nr = 0; nr < dbf.getAnzahlDatensaetze(); nr++) {
			// The comparison uses the trimmed field value and exact string equality, so '7'
			// matches a padded '7   ' but not '07'.
			if (filterfeld != null && !werte.contains(wert(dbf, nr, filterfeld))) continue;
			OTTOElement satz = ottoBLB.neuesElement(tabelle, satzname, null);
			for (String feld : dbf.getFeldnamen()) ottoBLB.neuesElement(satz, feld, wert(dbf, nr, feld));
			if (schluessel != null) schluesselwerte.add(wert(dbf, nr, schluessel));
		}
		return schluesselwerte;
	}

	private LorritixTabelle leseTabelle(String name) {
		return LorritixTabelleLesen.getLorritixTabelle(verzeichnisname + File.separator + name + ".dbf");
	}

	private String wert(LorritixTabelle tabelle, int nr, String feld) {
		String inhalt = tabelle.getFeldinhalt(nr, feld);
		// Trimming removes the padding of fixed-width dBase fields; null stays null for an unknown
		// field name.
		return (inhalt == null) ? null : inhalt.trim();
	}
}
