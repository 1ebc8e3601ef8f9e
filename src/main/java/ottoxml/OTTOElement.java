/*
 * Wraps one DOM element; the field is package-private, so only OTTOXML reaches the DOM node.
 */
package ottoxml;

import org.w3c.dom.Element;

/**
 * Ein Element eines OTTOXML-Dokuments
 */
public class OTTOElement {
	final Element element;

	OTTOElement(Element element) {
		this.element = element;
	}

	/**
	 * @return Text des Elements, null wenn es keinen hat
	 */
	public String getInhalt() {
		// getTextContent joins the text of all descendants, so a record element yields its field
		// values run together.
		String inhalt = element.getTextContent();
		return inhalt.isEmpty() ? null : inhalt;
	}
}
