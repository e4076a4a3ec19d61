/*
 * Reads the slide width and height from the cx and cy attributes when parseBody runs.
 */
package org.apache.poi.xslf.model;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class SlideSize extends XPOIStubObject {

	private int height;

	private int width;

	public SlideSize(XmlPullParser parser) {
		super(parser);
	}

	public final int getWidth() {
		return width;
	}

	@Override
	public final void parseBody() {
		// A missing attribute leaves its field at 0; text that is not numeric throws
		// NumberFormatException.
		if (hasAttribute("cx")) {
			width = Integer.parseInt(getAttribute("cx"));
		}
		if (hasAttribute("cy")) {
			height = Integer.parseInt(getAttribute("cy"));
		}
	}

	public final int getHeight() {
		return height;
	}

}
