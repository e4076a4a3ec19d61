/*
 * Graphic build entry with no attributes of its own. It keeps at most one bldAsOne child and one
 * bldSub child, both held as roundtrip objects, and returns them in that order.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFRoundtripObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class BuildGraphics extends Build {
	private XSLFRoundtripObject bldAsOne;
	private XSLFRoundtripObject bldSub;
	
	public BuildGraphics() {
		super(PresentationElements.bldGraphic);
	}
	
	public BuildGraphics(XmlPullParser parser) {
		super(parser);
	}
	
	@Override
	public final List getChildren() {
		List children = new ArrayList();
		if (bldAsOne != null) {
			children.add(bldAsOne);
		}
		if (bldSub != null) {
			children.add(bldSub);
		}
		
		return children;
	}
	
	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		// Children are matched by qualified name; a repeated element replaces the earlier one, and
		// any other child is dropped.
		if (child.getQualifiedName().equals(PresentationElements.bldAsOne)) {
			bldAsOne = (XSLFRoundtripObject)child;
		} else if (child.getQualifiedName().equals(PresentationElements.bldSub)) {
			bldSub = (XSLFRoundtripObject)child;
		}
	}
}
