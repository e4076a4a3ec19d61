package org.apache.poi.xslf.model;

import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

import unnamed.ColorUtils;
import unnamed.DrawingMlNames;
import unnamed.PathOps;
import unnamed.ColorContext;

/**
 * Holds a fixed color value that is read from and written to a hex attribute. The value does not
 * depend on any color scheme, so transform returns the same instance.
 */
public class SrgbColor extends Color {

	private Integer value;

	public SrgbColor(int value) {
		super(DrawingMlNames.srgbClrName);
		this.value = Integer.valueOf(value);
	}

	public SrgbColor(XmlPullParser parser) {
		super(parser);
	}

	@Override
	public final Integer getValue() {
		// Effects are applied on every call and nothing is cached; the stored base value never
		// changes here.
		return ColorUtils.applyColorEffects(value.intValue(), colorEffects);
	}

	@Override
	public final Hashtable getAttributes() {
		Hashtable attributes = new Hashtable();
		if (value != null) {
			attributes.put("val", PathOps.formatHex(this.value));
		}
		return attributes;
	}

	@Override
	public final Color transform(ColorContext colorScheme) {
		return this;
	}

	@Override
	protected final void applyAttribute(String name, String value, String raw) {
		if (name.equals("val")) {
			// PathOps.parseHex here and PathOps.formatHex in getAttributes convert between the
			// attribute text and the stored value.
			this.value = PathOps.parseHex(value);
		}
	}

	/**
	 * Replaces the base value; effects are still applied when the value is read.
	 */
	public final void setValue(int value) {
		this.value = Integer.valueOf(value);
	}

	@Override
	public String toString() {
		return "SrgbColor{value=" + value + "}";
	}

}
