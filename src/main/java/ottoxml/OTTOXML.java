/*
 * Wraps a DOM Document, built empty or parsed from a file, and hands out OTTOElement handles that
 * only this class creates. A document gets its root once through setzeRoot; after that,
 * neuesElement appends children, getElement and getElements search by tag name, and
 * schreibeOTTOXML serialises the whole tree.
 */
package ottoxml;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import logging.Log;
import logging.LogLevel;

/**
 * XML-Dokument (z. B. die BLB-Datenbank .bml) lesen, aufbauen und schreiben
 */
public class OTTOXML {
	private final Document dokument;

	private OTTOXML(Document dokument) {
		this.dokument = dokument;
	}

	public static OTTOXML createEmptyOTTOXML() {
		try {
			return new OTTOXML(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
		} catch (ParserConfigurationException e) {
			// The checked exception is wrapped so that callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return das gelesene Dokument, null wenn die Datei fehlt oder kein wohlgeformtes XML ist
	 */
	public static OTTOXML leseOTTOXML(String dateiname) {
		try {
			return new OTTOXML(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dateiname)));
		} catch (Exception e) {
			Log.outLn(dateiname + ": " + e.getMessage(), LogLevel.fehler);
			return null;
		}
	}

	/**
	 * Schreibt das Dokument eingerückt in UTF-8; ein Fehler wird protokolliert.
	 */
	public void schreibeOTTOXML(String dateiname) {
		// The stream is opened first and is closed by try-with-resources even if the transform
		// fails.
		try (FileOutputStream ausgabe = new FileOutputStream(dateiname)) {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(new DOMSource(dokument), new StreamResult(ausgabe));
		} catch (Exception e) {
			Log.outLn(dateiname + ": " + e.getMessage(), LogLevel.fehler);
		}
	}

	public OTTOElement getRoot() {
		Element root = dokument.getDocumentElement();
		// An empty document has no root; neuesElement and getElement need a parent that is not
		// null.
		return root == null ? null : new OTTOElement(root);
	}

	public OTTOElement setzeRoot(String name) {
		Element root = dokument.createElement(name);
		// A DOM document accepts only one root element, so a second call on the same document
		// throws DOMException.
		dokument.appendChild(root);
		return new OTTOElement(root);
	}

	/**
	 * Hängt ein neues Element an; ohne Inhalt (null oder "") bleibt es leer.
	 */
	public OTTOElement neuesElement(OTTOElement eltern, String name, String inhalt) {
		Element element = dokument.createElement(name);
		// Setting "" adds no text node, so both null and "" read back as null from getInhalt.
		if (inhalt != null) element.setTextContent(inhalt);
		eltern.element.appendChild(element);
		return new OTTOElement(element);
	}

	/**
	 * @return das erste Element des Namens unterhalb von eltern, in beliebiger Tiefe; null, wenn es keines gibt
	 */
	public OTTOElement getElement(OTTOElement eltern, String name) {
		// Searches all descendants, not only direct children, and takes the first match in
		// document order.
		NodeList liste = eltern.element.getElementsByTagName(name);
		return liste.getLength() == 0 ? null : new OTTOElement((Element) liste.item(0));
	}

	/**
	 * @return alle Elemente des Namens unterhalb von eltern, in Dokumentreihenfolge
	 */
	public Vector<OTTOElement> getElements(OTTOElement eltern, String name) {
		NodeList liste = eltern.element.getElementsByTagName(name);
		Vector<OTTOElement> elemente = new Vector<>();
		// getElementsByTagName returns a live list; the Vector is a snapshot that later additions
		// do not change.
		for (int i = 0; i < liste.getLength(); i++) elemente.add(new OTTOElement((Element) liste.item(i)));
		return elemente;
	}
}
