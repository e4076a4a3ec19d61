/*
 * Wraps a text-element node whose only kept content is one Range child. ShapeTarget reads that
 * range through getRange and shifts it in place. Attributes are ignored on read, and none are
 * written.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

/**
 * Wrapper for txEl
 */
public class TextElement extends AnimationNode {
	public TextElement() {
		super(PresentationElements.txEl);
	}

	public TextElement(XmlPullParser xpp) {
		super(xpp);
	}

	private Range range;

	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
	}

	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		if(child instanceof Range){
			// A later Range replaces an earlier one; getRange returns null until one is added.
			range = (Range) child;
		}
	}

	@Override
	public final Hashtable getAttributes() {
		return null;
	}

	@Override
	public final List getChildren() {
		ArrayList al = new ArrayList();
		if(range != null){
			al.add(range);
		}
		return al;
	}

	public final Range getRange() {
		return range;
	}

	@Override
	public final void parseBody() {
		super.parseBody();
	}
}
