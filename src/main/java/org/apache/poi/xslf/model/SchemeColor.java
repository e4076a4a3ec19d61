/*
 * Resolves a color named by a scheme id against the nearest enclosing color context, applies the
 * color's effects and caches the result. parseBody finds that context by walking up the parent
 * chain. getValue computes the value on its first call and reuses it afterwards. transform makes a
 * clone bound to another context with the cache reset.
 */
package org.apache.poi.xslf.model;

import java.util.Hashtable;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.ColorUtils;
import unnamed.DrawingMlNames;
import unnamed.ColorContext;

public class SchemeColor extends Color {

	/**
	 * Cached result of getValue; it is only meaningful while colorKnown is true.
	 */
	private Integer calculatedValue;

	private boolean colorKnown;

	private ColorContext colorScheme;

	private String schemeColorId;

	public SchemeColor() {
		super(DrawingMlNames.schemeClrName);
	}

	public SchemeColor(XmlPullParser parser) {
		super(parser);
	}

	@Override
	public final Integer getValue() {
		// Without a context nothing is computed, so the method returns whatever is cached, which
		// is null on a fresh instance.
		if (!colorKnown && colorScheme != null) {
			calculatedValue = colorScheme.getColorIndex(schemeColorId);
			calculatedValue = ColorUtils.applyColorEffects(calculatedValue.intValue(), colorEffects);
			colorKnown = true;
		}
		return calculatedValue;
	}

	public final String getSchemeColorId() {
		return schemeColorId;
	}

	@Override
	public final Hashtable getAttributes() {
		Hashtable attributes = new Hashtable();
		if (schemeColorId != null) {
			attributes.put("val", schemeColorId);
		}
		return attributes;
	}

	@Override
	public final SchemeColor transform(ColorContext colorScheme) {
		// The clone gets the new scheme and drops the cached value, so the value is recomputed
		// from the new scheme.
		SchemeColor schemeColor = (SchemeColor) clone();
		if (schemeColor != null) {
			schemeColor.colorScheme = colorScheme;
			schemeColor.calculatedValue = null;
			schemeColor.colorKnown = false;
		}
		return schemeColor;
	}

	@Override
	protected final void applyAttribute(String name, String value, String raw) {
		if (name.equals("val")) {
			schemeColorId = value;
		}
	}

	@Override
	public final void parseBody() {
		super.parseBody();

		// walk up the tree to the enclosing color scheme
		XPOIStubObject parent = this;
		// Starts from the parent, not from this object, and stops at the first ColorContext
		// ancestor or at the root; at the root parent is null, so colorScheme becomes null.
		do {
			parent = parent.getParent();
		} while (parent != null && !(parent instanceof ColorContext));
		colorScheme = (ColorContext) parent;
	}

}
