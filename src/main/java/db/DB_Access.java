/*
 * Wraps one JDBC connection to an Access file opened through UCanAccess. conOeffnen must succeed
 * before conExecute or conClose, because both use the connection it stores. Failures are logged
 * rather than thrown, so a caller learns of a failed open only from the return value.
 */
package db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import logging.Log;
import logging.LogLevel;

/**
 * Verbindung zu einer MS-Access-Datenbankdatei über den UCanAccess-JDBC-Treiber
 */
public class DB_Access {
	private Connection con;

	/**
	 * Öffnet die Datei; fehlt sie, wird sie als leere Access-Datenbank angelegt.
	 * @return false, wenn das nicht gelingt
	 */
	public boolean conOeffnen(String dateiname, String benutzer, String passwort) {
		try {
			con = DriverManager.getConnection("jdbc:ucanaccess://" + dateiname + ";newDatabaseVersion=V2000", benutzer, passwort);
			return true;
		} catch (SQLException e) {
			Log.outLn(dateiname + ": " + e.getMessage(), LogLevel.fehler);
			return false;
		}
	}

	/**
	 * Führt eine Anweisung aus; ein Fehler wird protokolliert.
	 */
	public void conExecute(String sql) {
		// try-with-resources closes the statement even when execute fails, and a failed statement
		// does not stop later ones.
		try (Statement anweisung = con.createStatement()) {
			anweisung.execute(sql);
		} catch (SQLException e) {
			Log.outLn(sql + ": " + e.getMessage(), LogLevel.fehler);
		}
	}

	public void conClose() {
		try {
			con.close();
		} catch (SQLException e) {
			Log.outLn(e.getMessage(), LogLevel.fehler);
		}
	}
}
