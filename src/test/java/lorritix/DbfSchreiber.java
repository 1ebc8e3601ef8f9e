/*
 * Builds a complete table file in a little-endian buffer: the header with record count and
 * lengths, then one 32-byte field description per name, the 0x0D terminator, the backlink gap, the
 * records and an end byte. Every field is a character field of 30 bytes.
 */
package lorritix;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Testhilfe: schreibt eine Tabelle, wie Visual FoxPro sie schreibt: Zeichenfelder der Länge 30,
 * Feldoffset in den Bytes 12-15 jeder Feldbeschreibung, 263 Bytes Backlink nach dem Kopf.
 * Felder und Werte sind durch Kommas getrennt; ein Satz, der mit '*' beginnt, ist gelöscht.
 */
public class DbfSchreiber {

	public static void schreibe(File datei, String felder, String... saetze) throws IOException {
		String[] namen = felder.split(",");
		// For three fields: 32 + 96 + 1 + 263 = 392 header bytes, and records of 1 + 90 = 91
		// bytes.
		int kopflaenge = 32 + 32 * namen.length + 1 + 263;
		int satzlaenge = 1 + 30 * namen.length;
		ByteBuffer puffer = ByteBuffer.allocate(kopflaenge + satzlaenge * saetze.length + 1).order(ByteOrder.LITTLE_ENDIAN);
		puffer.put((byte) 0x30).put((byte) 126).put((byte) 12).put((byte) 14);
		puffer.putInt(saetze.length).putShort((short) kopflaenge).putShort((short) satzlaenge);
		for (int i = 0; i < namen.length; i++) {
			int start = 32 + 32 * i;
			puffer.position(start);
			puffer.put(namen[i].getBytes(StandardCharsets.US_ASCII));
			puffer.position(start + 11);
			// The field offset 1 + 30*i counts the deletion flag, so the first field starts at
			// byte 1 of the record.
			puffer.put((byte) 'C').putInt(1 + 30 * i).put((byte) 30);
		}
		puffer.position(32 + 32 * namen.length);
		puffer.put((byte) 0x0D);
		puffer.position(kopflaenge);
		for (String satz : saetze) {
			puffer.put((byte) (satz.startsWith("*") ? '*' : ' '));
			// The -1 keeps trailing empty values: "Größer,Jörg," gives three values, and the last
			// is written as 30 spaces. The buffer is sized for exactly 30 bytes per value and one
			// value per field.
			for (String wert : satz.replaceFirst("^\\*", "").split(",", -1)) {
				puffer.put(String.format("%-30s", wert).getBytes(ByteToType.ZEICHENSATZ));
			}
		}
		// The buffer's extra byte holds this end marker.
		puffer.put((byte) 0x1A);
		Files.write(datei.toPath(), puffer.array());
	}
}
