/*
 * Turns the raw bytes of dBase records into numbers, text and dates. Every byte is masked with
 * 0xff, so values above 127 stay positive.
 */
package lorritix;

import java.nio.charset.Charset;

/**
 * Umwandlung der Bytes einer dBase-Datei
 */
public class ByteToType {
	/** Zeichensatz der Texte in den Tabellen der Quelldatenbank */
	static final Charset ZEICHENSATZ = Charset.forName("windows-1252");

	/**
	 * @return vorzeichenlose Little-Endian-Zahl der Bytes von bis bis, beide eingeschlossen
	 */
	public static int byteToInt(byte[] bytes, int von, int bis) {
		int zahl = 0;
		// Reads from the highest byte down, so bytes 0x34, 0x12 give 0x1234 = 4660. A fourth byte
		// of 0x80 or more makes the int negative.
		for (int i = bis; i >= von; i--) zahl = (zahl << 8) | (bytes[i] & 0xff);
		return zahl;
	}

	/**
	 * @return Text der Bytes von bis bis, beide eingeschlossen, bis vor das erste Null-Byte
	 */
	public static String byteArrayToString(byte[] bytes, int von, int bis) {
		int ende = von;
		while (ende <= bis && bytes[ende] != 0) ende++;
		return new String(bytes, von, ende - von, ZEICHENSATZ);
	}

	public static char byteChar(byte[] bytes, int pos) {
		return (char) (bytes[pos] & 0xff);
	}

	/**
	 * @return Datum JJ MM TT ab pos (Jahre seit 1900) als TT.MM.JJJJ
	 */
	public static String byteArrayToDatum(byte[] bytes, int pos) {
		return String.format("%02d.%02d.%04d", bytes[pos + 2] & 0xff, bytes[pos + 1] & 0xff, 1900 + (bytes[pos] & 0xff));
	}

	/**
	 * @return das Byte an pos als Hexadezimalzahl mit 0x
	 */
	public static String byteToHexstringExtended(byte[] bytes, int pos) {
		return String.format("0x%02X", bytes[pos] & 0xff);
	}
}
