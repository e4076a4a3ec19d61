/*
 * Slide-target element that reuses Target's spid attribute handling and has no children.
 */
package org.apache.poi.xslf.usermodel.animation;

import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class SlideTarget extends Target{

	public SlideTarget() {
		super(PresentationElements.sldTgt);
	}

	public SlideTarget(XmlPullParser xpp) {
		super(xpp);
	}
}
