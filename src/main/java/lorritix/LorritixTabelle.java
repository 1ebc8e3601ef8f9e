/*
 * Holds a dBase table's field descriptions and record bytes in memory. A field is found by name
 * and cut out of the raw record by its start byte and length.
 */
package lorritix;

import java.util.Vector;

/**
 * Inhalt einer dBase-Tabelle: Struktur und Datensätze
 */
public class LorritixTabelle {
	public String dateiname;
	public String strLetzteAenderung;
	private final Vector<LorritixStrukturelement> struktur = new Vector<>();
	/**
	 * Holds only records that are not deleted, so record numbers count from 0 over those alone.
	 */
	private final Vector<byte[]> datensaetze = new Vector<>();

	/**
	 * Beschreibung eines Feldes
	 */
	public class LorritixStrukturelement {
		public String feldname;
		public char typ;
		public int startbyte;
		public int laenge;
		public int anzahlDezimalstellen;
		public String attribut;
	}

	public LorritixTabelle(String dateiname) {
		this.dateiname = dateiname;
	}

	public LorritixStrukturelement getNewLorritixStrukturelement() {
		return new LorritixStrukturelement();
	}

	public void addStrukturelement(LorritixStrukturelement element) {
		struktur.add(element);
	}

	/**
	 * Speichert eine Kopie des Datensatzes; gelöschte Datensätze ('*' im ersten Byte) werden ausgelassen.
	 */
	public void addDatenfeld(byte[] datensatz) {
		// The clone lets the reader reuse its buffer for the next record.
		if (datensatz[0] != '*') datensaetze.add(datensatz.clone());
	}

	public int getAnzahlDatensaetze() {
		return datensaetze.size();
	}

	public Vector<String> getFeldnamen() {
		Vector<String> namen = new Vector<>();
		// The order follows the addStrukturelement calls.
		for (LorritixStrukturelement element : struktur) namen.add(element.feldname);
		return namen;
	}

	/**
	 * @return Inhalt des Feldes im Datensatz nr als Text, null bei unbekanntem Feldnamen
	 */
	public String getFeldinhalt(int nr, String feldname) {
		// With duplicate names the first field wins. The text keeps its padding, and a record
		// number out of range throws from Vector.get.
		for (LorritixStrukturelement element : struktur) {
			if (element.feldname.equals(feldname))
				return new String(datensaetze.get(nr), element.startbyte, element.laenge, ByteToType.ZEICHENSATZ);
		}
		return null;
	}
}
