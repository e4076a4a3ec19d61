/*
 * Holds three color channels read from hexadecimal attributes and combines them into one packed
 * value with the color effects applied. Attribute text is parsed after a "0x" prefix is added, and
 * getAttributes writes the channels back with Integer.toHexString. So "ff" reads as 255 and is
 * written back as "ff".
 */
package org.apache.poi.xslf.model;

import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

import unnamed.ColorUtils;
import unnamed.DrawingMlNames;
import unnamed.PathOps;
import unnamed.ColorContext;

public class ScrgbColor extends Color {

	private Integer b;

	private Integer g;

	private Integer r;

	public ScrgbColor() {
		super(DrawingMlNames.scrgbClrName);
	}

	public ScrgbColor(XmlPullParser xpp) {
		super(xpp);
	}

	@Override
	public final Integer getValue() {
		// All three channels must have been set, because each one is unboxed here.
		int rgb = PathOps.toRgb(r.intValue(), g.intValue(), b.intValue()).intValue();
		return ColorUtils.applyColorEffects(rgb, colorEffects);
	}

	@Override
	public final Hashtable getAttributes() {
		Hashtable attrs = new Hashtable();
		if (r != null) {
			attrs.put("r", Integer.toHexString(r.intValue()));
		}

		if (g != null) {
			attrs.put("g", Integer.toHexString(g.intValue()));
		}
		if (b != null) {
			attrs.put("b", Integer.toHexString(b.intValue()));
		}
		return attrs;
	}

	@Override
	public final Color transform(ColorContext colorScheme) {
		return null;
	}

	@Override
	protected final void applyAttribute(String key, String value, String raw) {
		if (key.equals("r")) {
			// The prefix makes Integer.decode read the text as hex; text that is not hex throws
			// NumberFormatException.
			r = Integer.decode("0x" + value);
		} else if (key.equals("g")) {
			g = Integer.decode("0x" + value);
		} else if (key.equals("b")) {
			b = Integer.decode("0x" + value);
		}
	}

}
