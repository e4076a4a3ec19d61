/*
 * Wraps a single color as a solid fill. The color comes from a constructor, from the setter, or
 * from the parser through onChildAdded, and getChildren writes only that color back out.
 */
package org.apache.poi.xslf.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;
import unnamed.QualifiedName;
import unnamed.ColorContext;

public class SolidFill extends Fill {

	private Color color;

	public SolidFill(int value) {
		super(DrawingMlNames.solidFillName);
		color = new SrgbColor(value);
		// This constructor also registers the new color as a child, whereas the Color constructor
		// below only sets the field.
		addChild((XPOIStubObject) color);
	}

	public SolidFill(QualifiedName qName) {
		super(qName);
	}

	public SolidFill(Color color) {
		super(DrawingMlNames.solidFillName);
		this.color = color;
	}

	public SolidFill(XmlPullParser parser) {
		super(parser);
	}

	/**
	 * Requires a color and delegates to its getValue.
	 */
	public final int getValue() {
		return color.getValue().intValue();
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
	public final Fill applyColor(Color applyColor, ColorContext theme) {
		// Returns a new fill with the same element name and the given color; this fill is left
		// unchanged and theme is not used.
		SolidFill copyFill = new SolidFill(getQualifiedName());
		copyFill.color = applyColor;
		return copyFill;
	}

	@Override
	protected final void applyAttribute(String name, String value, String raw) {
	}

	public final void setColor(Color color) {
		this.color = color;
	}

	@Override
	protected final void onChildAdded(XPOIStubObject obj) {
		// The last Color child added wins.
		if (obj instanceof Color) {
			color = (Color) obj;
		}
	}

	@Override
	public String toString() {
		return "SolidFill{color=" + color + "}";
	}

}
