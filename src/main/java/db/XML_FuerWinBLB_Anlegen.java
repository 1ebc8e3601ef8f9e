/*
 * Two static helpers for building the .bml output. One asks for a target file name until it ends
 * in .bml and is either new or confirmed for overwriting. The other opens that file through
 * DB_Access and creates the empty tables and indexes with one SQL statement each. Both report to
 * ACTIONQdNachBlb.gui, which must be set beforehand.
 */
package db;

import action.ACTIONQdNachBlb;

import dateioperationen.BestimmeDateiname;

import java.io.File;

import ixrodor.D_Bestaetigung;

import logging.Log;
import logging.LogLevel;

/**
 * Unterstützende Radmenfunktion für XMLQDNACHBLB
 * - Dateiname Auswählen lassen
 * - WinBLB - Datenbank für die ausgabe vorbereiten
 */
public class XML_FuerWinBLB_Anlegen {
	
	DB_Access winblbD;
	
	/**
	 * Private, so the class is used only through its static methods.
	 */
	private XML_FuerWinBLB_Anlegen(){
		
	}
	/**
	 * WindDatenbank suchen
	 * @param dateiname
	 * @return - Dateiname
	 */
	public static String winblbDateiAuswaehlen(String dateiname){
		// Ziel - Datei
		File ziel;
		boolean weiter = false;
		ziel=null;
		// Without a given name, the dialog starts at BLBDB.bml in the current directory.
		if (dateiname==null||dateiname.equals("")) dateiname="." + File.separator + "BLBDB.bml";

		// Each pass reopens the dialog, starting from the previous choice, until a name is
		// accepted or the user aborts.
		while (weiter == false) {
			dateiname = BestimmeDateiname.bestimmeDateiname(dateiname,BestimmeDateiname.FILES_ONLY,BestimmeDateiname.SAVE_DIALOG);
			// Null from the dialog ends the search and is handed to the caller.
			if (dateiname == null) {
				return null;
			}
			String uperdateiname=dateiname.toUpperCase();
			// Compared in upper case, so "daten.Bml" is accepted; any other ending adds two status
			// messages and shows the dialog again.
			if (!uperdateiname.endsWith(".BML")) {
				ACTIONQdNachBlb.gui.statusmeldung("Falscher Dateiname: " + dateiname);
				ACTIONQdNachBlb.gui.statusmeldung("Dateiname muss mit \".bml\" enden !");
			}
			else {
				ziel = new File(dateiname);
				if (ziel.exists()) {
					D_Bestaetigung bestaetigen=new D_Bestaetigung();
					bestaetigen.icon_warnug();
					bestaetigen.typ_JaNeinAbbruch();
					bestaetigen.setzeMeldungstext("Datei " + dateiname + " existiert! \n Ersetze ?");
					bestaetigen.zeigeMeldung();
					// 'A' aborts with null, 'J' accepts the existing file, and any other answer
					// leaves weiter false and asks for a name again.
					char erg=bestaetigen.leseErgebnis();
					if (erg=='A') return null;
					weiter = (erg=='J');			
				}
				else weiter=true;
			}
		}
		// Returns a path ending in .bml, case-insensitive, that either did not exist or was
		// confirmed for replacement.
		return dateiname;
	}
	
	/**
	 * Datenbank erzeugen
	 * @param dateiname
	 * @return DB_Access, null, wenn Probleme
	 */
	public static DB_Access winblbdbAnlegen(String dateiname){
		
		Log.outLn("WinBLBDatenbank "+dateiname,LogLevel.info);
		DB_Access winblbDB=new DB_Access();
		// Opens the file with user "root" and an empty password; on failure, logs, shows a status
		// message and returns null without creating anything.
		boolean ok = winblbDB.conOeffnen(dateiname, "root", "");
		if (!ok) {
			Log.outLn("Probleme mit dem Bearbeiten von " + dateiname, LogLevel.info);
			ACTIONQdNachBlb.gui.statusmeldung("Probleme mit dem Bearbeiten von " + dateiname);
			return null;
		}
		
		// Each table has a LONG primary key; the statements below create the tables one at a time
		// on the same connection.
		String abfrage = "CREATE TABLE schule (SH_ID LONG PRIMARY KEY ," 
			+ "SH_NUMMER VARCHAR(4) " + ","
			+ "SH_AMTLBEZ1 VARCHAR(80) " + "," 
			+ "SH_AMTLBEZ2 VARCHAR(80) " + ","
			+ "SH_KURZBEZ VARCHAR(80) " + ");";

		// The result of conExecute is not looked at, so the remaining statements run whatever this
		// one did.
		winblbDB.conExecute(abfrage);

		abfrage = "CREATE TABLE  schjahr (SJ_ID LONG PRIMARY KEY NOT NULL," 
			+ "SJ_SCHJ VARCHAR(9) " + ", "
			+ "SJ_AA_12 VARCHAR(1)" + ", " 
			+ "SJ_AA_13 VARCHAR(1)" + ", " 
			+ "SJ_VFP_ID VARCHAR(6) " + ");";
		winblbDB.conExecute(abfrage);
		// This unique index covers the same column as the primary key.
		abfrage = "CREATE UNIQUE INDEX SJ_ID_I ON schjahr (SJ_ID) ;";
		winblbDB.conExecute(abfrage);

		abfrage = "CREATE TABLE  fachang (FA_ID LONG PRIMARY KEY NOT NULL, " 
			+ "FA_KURSPH VARCHAR(4) " + ","
			+ "FA_PSCHL VARCHAR(4) " + ", " 
			+ "FA_BEZ VARCHAR(3) " + ","
			+ "FA_BELEG VARCHAR(8) " + ", " 
			+ "FA_STDGK VARCHAR(1) " + ","
			+ "FA_GLEICH VARCHAR(4) " + ", " 
			+ "FA_VFP_ID VARCHAR(6) " + ","
			+ "FA_BEZLK VARCHAR(3) " + ", " 
			+ "FA_BEZGK VARCHAR(3) " + ","
			+ "FA_MERK1 VARCHAR(1)   " + ");";
		winblbDB.conExecute(abfrage);
		abfrage = "CREATE UNIQUE INDEX FA_ID_I ON fachang (FA_ID) ;";
		winblbDB.conExecute(abfrage);
		abfrage = "CREATE INDEX FA_PSCHL_I ON fachang (FA_PSCHL) ;";
		winblbDB.conExecute(abfrage);
		// Unique, so two fachang rows cannot share the same FA_VFP_ID value.
		abfrage = "CREATE UNIQUE INDEX FA_VFP_ID_I ON fachang (FA_VFP_ID) ;";
		winblbDB.conExecute(abfrage);

		abfrage = "CREATE TABLE kurs (KS_ID LONG PRIMARY KEY NOT NULL, " 
			+ "KS_SCHJ VARCHAR(6) " + ","
			+ "KS_BEZ VARCHAR(6) " + "," 
			+ "KS_SORT INTEGER " + ","
			+ "KS_LEHRPL BYTE " + "," 
			+ "KS_LE_ID VARCHAR(6) " + ","
			+ "KS_FA_ID1 VARCHAR(6) " + "," 
			+ "KS_FA_ID2 VARCHAR(6) " + ","
			+ "KS_FA_ID3 VARCHAR(6) " + "," 
			+ "KS_FA_ID4 VARCHAR(6) " + ","
			+ "KS_JGST VARCHAR(2) " + "," 
			+ "KS_LKGK VARCHAR(1) " + ","
			+ "KS_STD VARCHAR(2) " + "," 
			+ "KS_STDVL VARCHAR(2) " + ","
			+ "KS_VFP_ID VARCHAR(6) " + "," 
			+ "KS_MIN INTEGER " + ","
			+ "KS_MAX INTEGER " + "," 
			+ "KS_OPT INTEGER  " + ");";
		winblbDB.conExecute(abfrage);
		abfrage = "CREATE UNIQUE INDEX KS_ID_I ON kurs (KS_ID) ;";
		winblbDB.conExecute(abfrage);
		abfrage = "CREATE INDEX KS_VFP_I ON kurs (KS_VFP_ID) ;";
		winblbDB.conExecute(abfrage);

		abfrage = "CREATE TABLE kolleg (KO_ID LONG PRIMARY KEY NOT NULL, " 
			+ "KO_KURSPH VARCHAR(4) " + ","
			+ "KO_FAMNAME VARCHAR(30) " + "," 
			+ "KO_RUFNAME VARCHAR(20) " + ","
			+ "KO_PARLLKL VARCHAR(2) " + "," 
			+ "KO_VFP_ID VARCHAR(6)  " + ");";
		winblbDB.conExecute(abfrage);
		abfrage = "CREATE UNIQUE INDEX KO_ID_I ON kolleg (KO_ID) ;";
		winblbDB.conExecute(abfrage);
		// kolleg gets three indexes: by KO_PARLLKL with name, by name alone, and by KO_VFP_ID.
		abfrage = "CREATE INDEX KO_KANAM_I ON kolleg (KO_PARLLKL,KO_FAMNAME,KO_RUFNAME) ;";
		winblbDB.conExecute(abfrage);
		abfrage = "CREATE INDEX KO_NAME_I ON kolleg (KO_FAMNAME,KO_RUFNAME) ;";
		winblbDB.conExecute(abfrage);
		abfrage = "CREATE INDEX KO_VFP_ID_I ON kolleg (KO_VFP_ID) ;";
		winblbDB.conExecute(abfrage);

		abfrage = "CREATE TABLE belegung (BG_ID LONG PRIMARY KEY NOT NULL, "
			+ "BG_KO_ID VARCHAR(6) " + "," 
			+ "BG_KS_ID_12 VARCHAR(6) " + ","
			+ "BG_KS_ID_13 VARCHAR(6) " + ","
			+ "BG_FA_ID VARCHAR(6) " + ","
			+ "BG_ART VARCHAR(1) " + "," 
			+ "BG_VFP_ID VARCHAR(6) " + ","
			+ "BG_FIX VARCHAR(6)  " + ");";
		winblbDB.conExecute(abfrage);
		abfrage = "CREATE UNIQUE INDEX BG_ID_I ON belegung (BG_ID) ;";
		winblbDB.conExecute(abfrage);
		// Unique over the pair, so each combination of BG_ART and BG_VFP_ID can appear once, while
		// either value alone may repeat.
		abfrage = "CREATE UNIQUE INDEX BG_ART_VFP_I ON belegung (BG_ART,BG_VFP_ID) ;";
		winblbDB.conExecute(abfrage);

		abfrage = "CREATE TABLE block (BL_ID LONG PRIMARY KEY NOT NULL, " 
			+ "BL_SCHJ VARCHAR(6) " + ","
			+ "BL_BEZ VARCHAR(6) " + "," 
			+ "BL_NAME VARCHAR(30) " + ","
			+ "BL_SORT INTEGER " + "," 
			+ "BL_STD BYTE " + ","
			+ "BL_VFP_ID VARCHAR(6) " + "," 
			+ "BL_FIX VARCHAR(1)  " + ");";
		winblbDB.conExecute(abfrage);
		abfrage = "CREATE UNIQUE INDEX BL_ID_I ON block (BL_ID) ;";
		winblbDB.conExecute(abfrage);
		// Each BL_BEZ may occur only once within the same BL_SCHJ.
		abfrage = "CREATE UNIQUE INDEX BL_SCHJ_BEZ_I ON block (BL_SCHJ,BL_BEZ) ;";
		winblbDB.conExecute(abfrage);

		// ckkurs links a block id to a kurs id; the index below allows each such pair only once.
		abfrage = "CREATE TABLE ckkurs (CK_ID LONG PRIMARY KEY NOT NULL, " + "CK_BL_ID VARCHAR(6) "
			+ "," + "CK_KS_ID VARCHAR(6) " + "," 
			+ "CK_VFP_ID VARCHAR(6) " + ","
			+ "CK_FIX VARCHAR(1)  " + ");";
		winblbDB.conExecute(abfrage);
		abfrage = "CREATE UNIQUE INDEX CK_ID_I ON ckkurs (CK_ID) ;";
		winblbDB.conExecute(abfrage);
		abfrage = "CREATE UNIQUE INDEX CK_BL_KS_I ON ckkurs (CK_BL_ID,CK_KS_ID) ;";
		winblbDB.conExecute(abfrage);

		abfrage = "CREATE TABLE lehrer (LE_ID LONG PRIMARY KEY NOT NULL, "
			+ "LE_KUERZ VARCHAR(4) " + "," + "LE_BEZ VARCHAR(30) " + "," 
			+ "LE_VFP_ID VARCHAR(6)  " + ");";
		winblbDB.conExecute(abfrage);
		abfrage = "CREATE UNIQUE INDEX LE_ID_I ON lehrer (LE_ID) ;";
		winblbDB.conExecute(abfrage);
		// Unique, so each LE_VFP_ID belongs to a single lehrer row.
		abfrage = "CREATE UNIQUE INDEX LE_VFP_ID_I ON lehrer (LE_VFP_ID) ;";
		winblbDB.conExecute(abfrage);
		// conClose is called on the connection before the method returns its DB_Access object.
		winblbDB.conClose();
		Log.outLn("WinBLBDatenbank anlegen ENDE", LogLevel.info);
		return winblbDB;
	}
	

}
