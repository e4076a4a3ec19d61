/*
 * Keeps a system color's name and its last known value, and reports that value with effects
 * applied. Both attributes are written back when present.
 */
package org.apache.poi.xslf.model;

import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

import unnamed.ColorUtils;
import unnamed.PathOps;
import unnamed.ColorContext;

public class SystemColor extends Color {

	private Integer lastClr;

	private String val;

	public SystemColor(XmlPullParser parser) {
		super(parser);
	}

	@Override
	public final Integer getValue() {
		// Without lastClr there is no value, so null is returned rather than a default.
		if (lastClr == null) {
			return null;
		}
		return ColorUtils.applyColorEffects(lastClr.intValue(), colorEffects);
	}

	@Override
	public final Hashtable getAttributes() {
		Hashtable attributes = new Hashtable();
		if (lastClr != null) {
			attributes.put("lastClr", PathOps.formatHex(lastClr));
		}
		if (val != null) {
			attributes.put("val", val);
		}
		return attributes;
	}

	@Override
	public final Color transform(ColorContext colorScheme) {
		// Returns itself without consulting the color scheme.
		return this;
	}

	@Override
	protected final void applyAttribute(String name, String value, String raw) {
		if (name.equals("lastClr")) {
			lastClr = PathOps.parseHex(value);
		} else if (name.equals("val")) {
			val = value;
		}
	}

}
