package org.apache.poi.xslf.model;

import org.xmlpull.v1.XmlPullParser;

/**
 * Roundtrip element that is told at construction which attribute name to read, and returns that
 * attribute's value from the parsed element.
 */
public class EmbeddedFont extends XSLFRoundtripContainer {

	private String attribute;

	public EmbeddedFont(final XmlPullParser xmlp, final String attribute) {
		super(xmlp);
		this.attribute = attribute;
	}

	public final String getFontAttribute() {
		return getAttribute(this.attribute);
	}

}
