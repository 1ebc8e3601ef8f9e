/*
 * Writes tables with DbfSchreiber and reads them back through LorritixTabelleLesen. The checks
 * cover field names, the header, skipping of deleted records, umlauts, unknown fields, and null
 * for a missing or cut-off file.
 */
package lorritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LorritixTabelleLesenTest {
	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();

	@Test
	public void liestFeldnamenUndSaetzeOhneGeloeschte() throws Exception {
		File datei = ordner.newFile("koll.dbf");
		DbfSchreiber.schreibe(datei, "KO_FAMNAME,KO_RUFNAME,BG_KS_ID_12", "Meier,Anna,11", "*Weg,Otto,12", "Größer,Jörg,");
		LorritixTabelle tabelle = LorritixTabelleLesen.getLorritixTabelle(datei.getPath());
		assertEquals(Arrays.asList("KO_FAMNAME", "KO_RUFNAME", "BG_KS_ID_12"), tabelle.getFeldnamen());
		assertEquals("14.12.2026", tabelle.strLetzteAenderung);
		// Of three records one is marked deleted, so two remain, and the third one written becomes
		// index 1.
		assertEquals(2, tabelle.getAnzahlDatensaetze());
		assertEquals("Anna", tabelle.getFeldinhalt(0, "KO_RUFNAME").trim());
		assertEquals("11", tabelle.getFeldinhalt(0, "BG_KS_ID_12").trim());
		assertEquals("Größer", tabelle.getFeldinhalt(1, "KO_FAMNAME").trim());
		// An unknown field name yields null rather than an exception.
		assertNull(tabelle.getFeldinhalt(1, "FEHLT"));
	}

	@Test
	public void fehlendeOderGekuerzteDateiGibtNull() throws Exception {
		assertNull(LorritixTabelleLesen.getLorritixTabelle(new File(ordner.getRoot(), "fehlt.dbf").getPath()));
		File datei = ordner.newFile("kurz.dbf");
		DbfSchreiber.schreibe(datei, "KS_BEZ", "1d1", "1m1");
		byte[] inhalt = Files.readAllBytes(datei.toPath());
		// Two records of 31 bytes plus the end byte make 63. Cutting 20 bytes removes the end byte
		// and 19 bytes of the second record.
		Files.write(datei.toPath(), Arrays.copyOf(inhalt, inhalt.length - 20));
		assertNull(LorritixTabelleLesen.getLorritixTabelle(datei.getPath()));
	}
}
