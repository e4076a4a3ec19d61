package org.apache.poi.xslf;

import org.apache.poi.xslf.usermodel.TextStyle;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class OtherStyle extends TextStyle {
	 
	/**
	 * Empty style tagged with PresentationElements.otherStyle; the parser constructor below takes
	 * the tag from the parsed element instead.
	 */
	public OtherStyle() {
		super(PresentationElements.otherStyle);
	}

	public OtherStyle(final XmlPullParser xmlp) {
		super(xmlp);
	}
}
