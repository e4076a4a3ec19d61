/*
 * Wraps a single Color child under a clrVal element and exposes it through getColor. It has no
 * attributes, so getAttributes returns null rather than an empty table.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Color;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class ColorValue extends AnimationNode {
	private Color color;
	
	public ColorValue() {
		super(PresentationElements.clrVal);
	}
	
	public ColorValue(XmlPullParser parser) {
		super(parser);
	}
	
	@Override
	public final Hashtable getAttributes() {
		return null;
	}
	
	@Override
	public final List getChildren() {
		List children = new ArrayList();
		if (color != null) {
			children.add(color);
		}
		
		return children;
	}
	
	public final Color getColor() {
		return color;
	}
	
	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
	}
	
	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		// Any Color subtype is accepted; if several arrive the last one wins, and non-Color
		// children are ignored.
		if (child instanceof Color) {
			color = (Color)child;
		}
	}
}
