/*
 * Parses six optional integer attributes, hue, lum and sat and the short forms h, l and s, into
 * separate fields and writes them back as decimal strings. Only the short forms have getters. The
 * element has no children, so getChildren returns null and onChildAdded ignores its argument.
 */
package org.apache.poi.xslf.model.effect;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Hsl extends XSLFFullRoundtripContainer {

	/**
	 * @return the h
	 */
	public final Integer getH() {
		// Null if no h attribute was read; a value given as hue goes to a separate field and is
		// not returned here.
		return this.h;
	}

	/**
	 * @return the l
	 */
	public final Integer getL() {
		return this.l;
	}

	/**
	 * @return the s
	 */
	public final Integer getS() {
		return this.s;
	}

	private Integer hue;
	private Integer lum;
	private Integer sat;
	private Integer h;
	private Integer l;
	private Integer s;

	public Hsl() {
		super(DrawingMlNames.hslName);
	}

	public Hsl(final XmlPullParser pParser) {
		super(pParser);
	}

	@Override
	protected final void applyAttribute(final String pLocalName, final String pValue, final String pNamespace) {
		// Integer.parseInt throws NumberFormatException on any non-integer value such as 12.5, and
		// that exception propagates out of applyAttribute.
		if (pLocalName.equals("hue")) {
			this.hue = Integer.parseInt(pValue);
		}
		else if (pLocalName.equals("lum")) {
			this.lum = Integer.parseInt(pValue);
		}
		else if (pLocalName.equals("sat")) {
			this.sat = Integer.parseInt(pValue);
		}
		else if (pLocalName.equals("h")) {
			this.h = Integer.parseInt(pValue);
		}
		else if (pLocalName.equals("l")) {
			this.l = Integer.parseInt(pValue);
		}
		else if (pLocalName.equals("s")) {
			this.s = Integer.parseInt(pValue);
		}
	}

	@Override
	public final Hashtable getAttributes() {
		final Hashtable ret = new Hashtable();

		if (this.hue != null) {
			// Values are written from the parsed Integer, not the original text, so a value read
			// as 0500 is written back as 500.
			ret.put("hue", this.hue.toString());
		}
		if (this.lum != null) {
			ret.put("lum", this.lum.toString());
		}
		if (this.sat != null) {
			ret.put("sat", this.sat.toString());
		}
		if (this.h != null) {
			ret.put("h", this.h.toString());
		}
		if (this.l != null) {
			ret.put("l", this.l.toString());
		}
		if (this.s != null) {
			ret.put("s", this.s.toString());
		}

		return ret;
	}

	@Override
	public final List getChildren() {
		return null;
	}

	@Override
	protected final void onChildAdded(final XPOIStubObject pObject) {
	}
}
