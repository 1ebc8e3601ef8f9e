/*
 * Tests DB_Access against real Access files in a temporary folder, which JUnit deletes after each
 * test. One test checks the file created by XML_FuerWinBLB_Anlegen.winblbdbAnlegen for its nine
 * tables and a unique block index. The other checks that open and statement failures are logged,
 * not thrown.
 */
package db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DB_AccessTest {
	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();

	@Test
	public void legtLeereWinBLBDatenbankMitIndizesAn() throws Exception {
		String dateiname = new File(ordner.getRoot(), "WinBLB.mdb").getPath();
		assertNotNull(XML_FuerWinBLB_Anlegen.winblbdbAnlegen(dateiname));
		try (Connection con = DriverManager.getConnection("jdbc:ucanaccess://" + dateiname, "root", "");
				Statement anweisung = con.createStatement()) {
			Set<String> tabellen = new TreeSet<>();
			ResultSet rs = con.getMetaData().getTables(null, null, "%", new String[] {"TABLE"});
			while (rs.next()) tabellen.add(rs.getString(3).toLowerCase());
			assertEquals(new TreeSet<>(Set.of("schule", "schjahr", "fachang", "kurs", "kolleg", "belegung", "block", "ckkurs", "lehrer")), tabellen);
			anweisung.execute("INSERT INTO block (BL_ID, BL_SCHJ, BL_BEZ, BL_STD) VALUES (1, '7', 'A', 4)");
			try {
				// Same BL_SCHJ and BL_BEZ as the first row but a new BL_ID, so only a unique index
				// over those two columns can reject it.
				anweisung.execute("INSERT INTO block (BL_ID, BL_SCHJ, BL_BEZ) VALUES (2, '7', 'A')");
				// fail throws an AssertionError, which the catch below does not take, so the test
				// passes only when the insert is rejected.
				fail("zweiter Block mit gleichem BL_SCHJ und BL_BEZ angenommen");
			} catch (SQLException e) {
				// BL_SCHJ_BEZ_I
			}
		}
	}

	@Test
	public void fehlerBeimOeffnenUndAusfuehren() throws Exception {
		File keineDatenbank = ordner.newFile("text.mdb");
		Files.writeString(keineDatenbank.toPath(), "keine Access-Datei");
		// A text file under an .mdb name cannot be opened, so conOeffnen returns false.
		assertFalse(new DB_Access().conOeffnen(keineDatenbank.getPath(), "root", ""));

		DB_Access db = new DB_Access();
		String dateiname = new File(ordner.getRoot(), "neu.mdb").getPath();
		db.conOeffnen(dateiname, "root", "");
		// The broken statement is only logged; the next one still runs on the same connection.
		db.conExecute("CREATE TABLE kaputt (");
		db.conExecute("CREATE TABLE lehrer (LE_ID LONG PRIMARY KEY)");
		db.conClose();
		try (Connection con = DriverManager.getConnection("jdbc:ucanaccess://" + dateiname, "root", "")) {
			// A separate connection opened after conClose shows that the table was kept and is
			// empty.
			assertFalse(con.createStatement().executeQuery("SELECT * FROM lehrer").next());
		}
	}
}
