/*
 * Sub-shape element: a Target with only the optional spid string attribute and no children.
 */
package org.apache.poi.xslf.usermodel.animation;

import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class SubShape extends Target{
	public SubShape() {
		super(PresentationElements.subSp);
	}

	public SubShape(XmlPullParser xpp) {
		super(xpp);
	}
}
