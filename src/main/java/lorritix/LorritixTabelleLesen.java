/*
 * Reads a binary table file into a LorritixTabelle in two passes. The first pass reads the 32-byte
 * header and the 32-byte field descriptors. The second pass reopens the file, skips to the first
 * record and adds each fixed-length record. The constructor is private, so getLorritixTabelle is
 * the way in, and it logs and returns null on failure.
 */
package lorritix;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

import logging.Log;
import logging.LogLevel;

public class LorritixTabelleLesen  {

	LorritixTabelle tabelle;
	boolean erfolg=false;

	public static LorritixTabelle getLorritixTabelle(String dateiname) {
		LorritixTabelleLesen dbtab = new LorritixTabelleLesen(dateiname);
		if (dbtab.erfolg)  return dbtab.tabelle;
		Log.outLn("Fehler lesen "+dateiname, LogLevel.fehler);
		return null;
	}

	private LorritixTabelleLesen(String dateiname) {
		tabelle = new LorritixTabelle(dateiname);
		erfolg = leseDBaseTabelle(dateiname);
	}



	/**
	 * Returns false for a missing file, a short header, a short descriptor or a short record; an
	 * IOException shows a dialog and also returns false.
	 */
	public boolean leseDBaseTabelle(String dateiname) {
		File datei = new File(dateiname);
		if (!datei.exists()) return false;

      	FileInputStream reader=null;

      	try {
      		reader = new FileInputStream(datei);
			BufferedInputStream br = new BufferedInputStream(reader);
			byte kopf[] = new byte[32];
			int erg = br.read(kopf);

			if (erg < 32) return false;
			tabelle.strLetzteAenderung=ByteToType.byteArrayToDatum(kopf,1);

			// These header values size the second pass: the skip buffer and the record buffer.
			int anzahlDatensaetze    = ByteToType.byteToInt(kopf,4,7);
			int posErsterDatensatz   = ByteToType.byteToInt(kopf,8,9);
			int laengeDatensatz      = ByteToType.byteToInt(kopf,10,11);

			byte felddatensatz[] = new byte[32];
			erg = br.read(felddatensatz);
			// The terminator is tested before the length, so a final short read that begins with
			// 13 still ends the loop normally.
			while (true) {
				// Byte 13 (0x0D) beendet die Felddefinitionen im Kopf
				if (felddatensatz[0] == 13) break;
				if (erg < 32) return false;
				feldDatensatzAnalysieren(felddatensatz);
				erg = br.read(felddatensatz);
			}
			reader.close();
			br.close();

			// Reopening starts again at byte 0, so reading posErsterDatensatz bytes skips the
			// header and the descriptors.
			datei = new File(dateiname);
			reader = new FileInputStream(datei);
			br = new BufferedInputStream(reader);
			byte startDS[] = new byte[posErsterDatensatz];
			erg = br.read(startDS);
			byte datensatz[] = new byte[laengeDatensatz];
			erg = br.read(datensatz);
			// anz counts from 1, so exactly anzahlDatensaetze records are added; with a count of 0
			// the loop exits before any length check.
			int anz=1;
			while (true) {
				if (anz > anzahlDatensaetze) break;
				if (erg < laengeDatensatz) return false;
				tabelle.addDatenfeld(datensatz);
				anz++;
				erg = br.read(datensatz);
			}
			reader.close();
			br.close();
		} catch (IOException e) {
			JOptionPane.showConfirmDialog(null, e.toString(), "Probleme beim Lesen", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			return false;
		} finally {
			try { if (reader!=null) reader.close(); } catch (Exception e) {};
		}
      	return true;
	}

	/**
	 * Maps one descriptor: name from bytes 0 to 10, type at 11, start at 12 to 15, length at 16,
	 * decimals at 17, and attribute from 18.
	 */
	private void feldDatensatzAnalysieren(byte[] felddatensatz) {
		LorritixTabelle.LorritixStrukturelement strukturelement = tabelle.getNewLorritixStrukturelement();
		strukturelement.feldname     = ByteToType.byteArrayToString(felddatensatz,0,10);
		strukturelement.typ          = ByteToType.byteChar(felddatensatz,11);
		strukturelement.startbyte    = ByteToType.byteToInt(felddatensatz,12,15);
		strukturelement.laenge       = ByteToType.byteToInt(felddatensatz,16,16);
		strukturelement.anzahlDezimalstellen = ByteToType.byteToInt(felddatensatz,17,17);
		strukturelement.attribut = ByteToType.byteToHexstringExtended(felddatensatz,18);
		tabelle.addStrukturelement(strukturelement);
	}
}
