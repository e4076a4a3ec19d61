/*
 * Keeps the blurRad, dir and dist attributes as raw strings for writing back and holds at most one
 * Color child. getDirection and getDistance parse dir and dist on each call and scale them to
 * degrees and points. Either returns 0 for an attribute that was never set.
 */
package org.apache.poi.xslf.model.effect;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Color;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class InnerShdw extends XSLFFullRoundtripContainer {

	private String blurRad;
	private Color color;
	private String dir;

	private String dist;

	public InnerShdw() {
		super(DrawingMlNames.innerShdwName);
	}

	public InnerShdw(final XmlPullParser pParser) {
		super(pParser);
	}

	@Override
	protected final void applyAttribute(final String pLocalName, final String pValue, final String pNamespace) {
		// Unrecognized attribute names fall through the chain unstored and will be missing from
		// getAttributes.
		if (pLocalName.equals("blurRad")) {
			this.blurRad = pValue;
		}
		else if (pLocalName.equals("dir")) {
			this.dir = pValue;
		}
		else if (pLocalName.equals("dist")) {
			this.dist = pValue;
		}
	}

	@Override
	public final Hashtable getAttributes() {
		final Hashtable ret = new Hashtable();

		if (this.blurRad != null) {
			ret.put("blurRad", this.blurRad);
		}
		if (this.dir != null) {
			ret.put("dir", this.dir);
		}
		if (this.dist != null) {
			ret.put("dist", this.dist);
		}

		return ret;
	}

	@Override
	public final List getChildren() {
		final List ret = new ArrayList();

		if (this.color != null) {
			ret.add(this.color);
		}

		return ret;
	}

	public final Color getColor() {
		return this.color;
	}

	/**
	 * @return the direction in degrees
	 */
	public final float getDirection() {
		// dir counts 60000 units per degree, so 5400000 gives 90.0. A non-integer string throws
		// NumberFormatException here, not while the element is read.
		return (this.dir == null) ? 0 : Integer.parseInt(this.dir) / 60000f;
	}

	/**
	 * @return the distance in pt
	 */
	public final float getDistance() {
		// The divisor is 12700 per point, so a dist of 38100 gives 3.0; blurRad has no such
		// getter.
		return (this.dist == null) ? 0 : Integer.parseInt(this.dist) / 12700f;
	}

	@Override
	protected final void onChildAdded(final XPOIStubObject pObject) {
		if (pObject instanceof Color) {
			this.color = (Color) pObject;
		}
	}
}
