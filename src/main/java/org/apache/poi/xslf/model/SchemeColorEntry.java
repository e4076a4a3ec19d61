/*
 * Pairs a color id with the packed value of its Color child, which is read when parseBody runs.
 */
package org.apache.poi.xslf.model;

import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class SchemeColorEntry extends XPOIStubObject {

	private final String colorId;

	/**
	 * -1 means no Color child has been found.
	 */
	private int value = -1;

	public SchemeColorEntry(XmlPullParser parser, String colorId) {
		super(parser);
		this.colorId = colorId;
	}

	public final int getValue() {
		return value;
	}

	public final String getColorId() {
		return colorId;
	}

	@Override
	public final void parseBody() {
		if (children != null) {
			// If several Color children exist, the last one wins.
			for (XPOIStubObject obj : (List<XPOIStubObject>) children) {
				if (obj instanceof Color) {
					value = ((Color) obj).getValue().intValue();
				}
			}
		}
	}

}
