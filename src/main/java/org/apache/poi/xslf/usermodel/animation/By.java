/*
 * Holds optional integer x and y attributes and an optional Hsl or Rgb child. The fields are
 * public, so callers may set them directly; getAttributes and getChildren emit only the ones
 * present.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.effect.Hsl;
import org.apache.poi.xslf.model.effect.Rgb;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class By extends AnimationNode {
	public Integer x;
	public Integer y;
	public Hsl hslColor;
	public Rgb rgbColor;
	
	public By() {
		super(PresentationElements.by);
	}
	
	public By(XmlPullParser parser) {
		super(parser);
	}
	
	@Override
	public final Hashtable getAttributes() {
		Hashtable attrs = new Hashtable();
		if (x != null) {
			attrs.put("x", String.valueOf(x));
		}
		if (y != null) {
			attrs.put("y", String.valueOf(y));
		}
		
		return attrs;
	}
	
	@Override
	public final List getChildren() {
		List children = new ArrayList();
		// Hsl comes before Rgb in the output, and both are added when both are set.
		if (hslColor != null) {
			children.add(hslColor);
		}
		if (rgbColor != null) {
			children.add(rgbColor);
		}
		
		return children;
	}
	
	@Override
	public final void parseBody() {
		super.parseBody();
	}
	
	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
		// Integer.parseInt throws NumberFormatException on non-integer text such as "1.5".
		if (name.equals("x")) {
			this.x = Integer.parseInt(value);
		} else if (name.equals("y")) {
			this.y = Integer.parseInt(value);
		}
	}
	
	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		if (child instanceof Hsl) {
			this.hslColor = (Hsl)child;
		} else if (child instanceof Rgb) {
			this.rgbColor = (Rgb)child;
		}
	}
}
