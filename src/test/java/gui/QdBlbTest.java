/*
 * Drives both conversion GUIs end to end through their buttons, selection lists and dialogs,
 * against a small database that is rebuilt in a temporary folder before each test. Data goes from
 * the dbf tables through ACTIONQdNachBlb into a .bml XML file, and from that file through
 * ACTIONBlbNachQD into WINKD files, whose record layout saetze checks. Each GUI has to be wired to
 * its action with setGUI before any button is clicked. The dialog answers are passed to klicke in
 * the order the dialogs are expected to open.
 */
package gui;

import static gui.Dialoge.klicke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

import javax.swing.UIManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import action.ACTIONBlbNachQD;
import action.ACTIONQdNachBlb;
import lorritix.DbfSchreiber;
import ottoxml.OTTOXML;

/**
 * Beide Programme, wie ein Benutzer sie bedient: Knöpfe, Auswahllisten und Dialoge
 */
public class QdBlbTest {
	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();
	/**
	 * bml is only a path at first, and only the QD→BLB export creates the file.
	 */
	private File qd, bml, winkd;

	@Before
	public void quelldatenbankAnlegen() throws Exception {
		qd = ordner.newFolder("qd");
		winkd = ordner.newFolder("winkd");
		bml = new File(ordner.getRoot(), "blb.bml");
		DbfSchreiber.schreibe(new File(qd, "schule.dbf"), "SH_AMTLBEZ1,SH_KURZBEZ", "Gymnasium Musterstadt,GMS");
		// SJ_VFP_ID 7 stands for 2010/11 and is what KS_SCHJ and BL_SCHJ refer to, while rows with
		// 6 belong to 2009/10 and test that other school years are kept out.
		DbfSchreiber.schreibe(new File(qd, "schjahr.dbf"), "SJ_SCHJ,SJ_VFP_ID", "2009/10,6", "2010/11,7");
		DbfSchreiber.schreibe(new File(qd, "faecher.dbf"), "FA_KURSPH,FA_PSCHL,FA_VFP_ID", "2010,D,1", "2010,M,2");
		DbfSchreiber.schreibe(new File(qd, "kurs.dbf"), "KS_SCHJ,KS_BEZ,KS_VFP_ID", "7,1d1,11", "7,1m1,12", "6,1d9,13");
		DbfSchreiber.schreibe(new File(qd, "block.dbf"), "BL_SCHJ,BL_BEZ,BL_NAME,BL_SORT,BL_STD,BL_VFP_ID", "7,A,,1,4,21", "6,A,alt,1,4,22");
		// kis pairs block ids with course ids, so block A of 2010/11 holds 1d1 and 1m1, which
		// gives WINKD.CK its two records.
		DbfSchreiber.schreibe(new File(qd, "kis.dbf"), "CK_BL_ID,CK_KS_ID", "21,11", "21,12", "22,13");
		// The leading '*' makes DbfSchreiber write Weg as a deleted record.
		DbfSchreiber.schreibe(new File(qd, "koll.dbf"), "KO_KURSPH,KO_FAMNAME,KO_RUFNAME,KO_VFP_ID",
				"2010,Meier,Anna,31", "2009,Huber,Max,32", "2008,Alt,Otto,33", "*2010,Weg,Gelöscht,34");
		// Huber's assignment uses BG_KS_ID_13 instead of BG_KS_ID_12, and Alt's course 13 lies in
		// 2009/10.
		DbfSchreiber.schreibe(new File(qd, "beleg.dbf"), "BG_KO_ID,BG_KS_ID_12,BG_KS_ID_13,BG_FA_ID,BG_ART",
				"31,11,,1,S", "31,12,,2,L", "32,,11,1,S", "33,13,,1,S");
		DbfSchreiber.schreibe(new File(qd, "lehrer.dbf"), "LE_KUERZ,LE_BEZ,LE_VFP_ID", "Mü,Müller,41");
	}

	/** QD→BLB bis zur Auswahl von Schuljahr 2010/11 */
	private GUIQdNachBlb qdEingelesen() throws Exception {
		ACTIONQdNachBlb aktion = new ACTIONQdNachBlb();
		GUIQdNachBlb gui = new GUIQdNachBlb(aktion);
		// Action and GUI refer to each other, so this call must come before the first click.
		aktion.setGUI(gui);
		klicke("Einlesen", qd);
		// The selection only works after Einlesen has filled the list with the school years.
		gui.schuljahrauswahl.setSelectedItem("2010/11");
		return gui;
	}

	private GUIBlbNachQd blbGui() {
		ACTIONBlbNachQD aktion = new ACTIONBlbNachQD();
		GUIBlbNachQd gui = new GUIBlbNachQd(aktion);
		aktion.setGUI(gui);
		return gui;
	}

	private List<String> zeilen(String winkdDatei) throws Exception {
		return Files.readAllLines(new File(winkd, winkdDatei).toPath(), Charset.defaultCharset());
	}

	/** Prüft, dass jeder Satz so viele Zeilen hat, wie der Kopf sagt, und gibt die Zahl der Sätze */
	private int saetze(String winkdDatei) throws Exception {
		List<String> zeilen = zeilen(winkdDatei);
		// For the header 06_KO_68 asserted below, substring(6) yields 68, the expected line count
		// of each record.
		int laenge = Integer.parseInt(zeilen.get(0).substring(6));
		// Part 0 is the header, and every later part is one record between *SYNC* lines. The -1
		// keeps trailing empty lines so that they count toward a record's length.
		String[] saetze = String.join("\n", zeilen).replaceAll("\n$", "").split("\n\\*SYNC\\*\n", -1);
		for (int i = 1; i < saetze.length; i++) assertEquals(laenge, saetze[i].split("\n", -1).length);
		return saetze.length - 1;
	}

	@Test
	public void vonQdNachBlbUndZurueck() throws Exception {
		GUIQdNachBlb qdGui = qdEingelesen();
		assertEquals("Gymnasium Musterstadt", qdGui.tSchule.getText());
		assertEquals(qd.getPath(), qdGui.tDatei.getText());
		// Both sections are chosen, yet the fixture keeps the counts below the table sizes: Weg is
		// deleted and course 13 lies in 2009/10.
		qdGui.q11.doClick();
		qdGui.q12.doClick();
		klicke("Übernahme", bml);
		assertTrue(qdGui.status.getText().endsWith("Daten gespeichert in " + bml.getPath() + "\n"));
		OTTOXML blb = OTTOXML.leseOTTOXML(bml.getPath());
		assertEquals(2, blb.getElements(blb.getRoot(), "kollegKoll").size());
		assertEquals(3, blb.getElements(blb.getRoot(), "belegungBeleg").size());

		GUIBlbNachQd gui = blbGui();
		klicke("Einlesen", bml);
		assertEquals("Gymnasium Musterstadt", gui.tSchule.getText());
		assertEquals(bml.getPath(), gui.tDatei.getText());
		assertTrue(gui.status.getText().endsWith("Schule Gymnasium Musterstadt\nSchuljahr 2010/11\nKursphase 2010\n"));
		// Jahrgang 2010 leaves only Meier's data, so KO and GK each hold a single record.
		gui.jahrgangAuswahl.setSelectedItem("2010");
		klicke("Übernahme", winkd);
		assertTrue(gui.status.getText().contains("Übertragung erfolgreich"));

		assertEquals(1, saetze("WINKD.KO"));
		assertEquals(List.of("2010", "*", "*", "*", "Meier"), zeilen("WINKD.KO").subList(2, 7));
		assertEquals(1, saetze("WINKD.GK"));
		assertEquals(List.of("2010Meier                         Anna", "2010/111d1", "*", "2010D", "S"), zeilen("WINKD.GK").subList(2, 7));
		assertEquals(1, saetze("WINKD.BL"));
		assertEquals(List.of("2010/11", "A", "*", "1", "4"), zeilen("WINKD.BL").subList(2, 7));
		assertEquals(2, saetze("WINKD.CK"));
		// One CK record per block–course pair, so the second pair (A with 1m1) shows up in the
		// second record.
		assertEquals(List.of("2010/11A", "2010/111m1"), zeilen("WINKD.CK").subList(10, 12));
	}

	@Test
	public void qdNachBlbVerlangtAuswahlUndFragtVorDemErsetzen() throws Exception {
		ACTIONQdNachBlb aktion = new ACTIONQdNachBlb();
		GUIQdNachBlb gui = new GUIQdNachBlb(aktion);
		aktion.setGUI(gui);
		// The root holds no dbf files directly, only the subfolders.
		klicke("Einlesen", ordner.getRoot());
		assertTrue(gui.status.getText().startsWith("schule.dbf oder schjahr.dbf in " + ordner.getRoot().getPath()));
		// A null answer acts like a cancelled chooser.
		klicke("Einlesen", (Object) null);
		assertEquals("Kein Datenbank gelesen\n", gui.status.getText());
		klicke("Einlesen", qd);
		assertNull(gui.schuljahrauswahl.leseAuswahl());
		klicke("Übernahme");
		assertEquals("Schuljahr wählen!\n", gui.status.getText());
		gui.schuljahrauswahl.setSelectedItem("2010/11");
		klicke("Übernahme");
		assertEquals("Ausbildungsabschnitt wählen!\n", gui.status.getText());

		Files.writeString(bml.toPath(), "alt");
		gui.q12.doClick();
		// blb.txt is rejected and the chooser opens again, bml is taken, and Abbrechen answers the
		// overwrite question, so the rejection message stays last.
		klicke("Übernahme", new File(ordner.getRoot(), "blb.txt"), bml, "Abbrechen");
		assertTrue(gui.status.getText().endsWith("Dateiname muss mit \".bml\" enden !\n"));
		// Nein to overwriting reopens the chooser and Ja writes. With only q12 chosen, the 2009
		// course phase appears and 2010 does not.
		klicke("Übernahme", bml, "Nein", bml, "Ja");
		String geschrieben = Files.readString(bml.toPath());
		assertTrue(geschrieben.contains("<KO_KURSPH>2009</KO_KURSPH>") && !geschrieben.contains("<KO_KURSPH>2010"));
	}

	@Test
	public void blbNachQdFehlerfaelle() throws Exception {
		// Produces a valid bml from section q11 for the cases below.
		qdEingelesen().q11.doClick();
		klicke("Übernahme", bml);
		File keinXml = ordner.newFile("kaputt.bml");
		Files.writeString(keinXml.toPath(), "kein XML");
		GUIBlbNachQd gui = blbGui();
		klicke("Einlesen", (Object) null);
		assertEquals("Keine Datenbank gelesen\n", gui.status.getText());
		klicke("Einlesen", keinXml);
		assertTrue(gui.status.getText().endsWith(" kann nicht geoeffnet werden\nKeine Datenbank gelesen\n"));
		klicke("Einlesen", new File(ordner.getRoot(), "blb.txt"), bml);
		assertTrue(gui.status.getText().startsWith("Falscher Dateiname: "));

		// Übernahme without a chosen Jahrgang opens a message box, which is answered with OK.
		klicke("Übernahme", "OK");
		assertTrue(gui.status.getText().endsWith("Jahrgang wählen ! \n"));
		gui.jahrgangAuswahl.setSelectedItem("2010");
		Files.writeString(new File(winkd, "WINKD.KO").toPath(), "alt");
		// Nein reopens the chooser, Abbrechen refuses the overwrite and null ends the next dialog,
		// so the old file stays unchanged.
		klicke("Übernahme", winkd, "Nein", winkd, "Abbrechen", null);
		assertTrue(gui.status.getText().endsWith("Probleme beim Schreiben der WINKD-Dateien\n"));
		assertEquals(List.of("alt"), zeilen("WINKD.KO"));
		klicke("Übernahme", winkd, "Ja");
		assertEquals("06_KO_68", zeilen("WINKD.KO").get(0));

		File ck = new File(winkd, "WINKD.CK");
		Files.delete(ck.toPath());
		// WINKD.CK becomes a non-empty directory so that writing it fails. The extra yes answer
		// uses the look and feel's own button label.
		new File(ck, "x").mkdirs();
		klicke("Übernahme", winkd, "Ja", UIManager.getString("OptionPane.yesButtonText"));
		assertTrue(gui.status.getText().endsWith("Probleme beim Schreiben der WINKD-Dateien\n"));
	}
}
