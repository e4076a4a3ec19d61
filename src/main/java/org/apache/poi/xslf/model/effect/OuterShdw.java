/*
 * Stores nine shadow attributes as the raw strings read, alongside at most one Color child, and
 * writes each back only if it was present. Typed getters parse the stored strings on every call:
 * direction and skew become degrees, distance becomes points and scale becomes a factor. Absent
 * attributes give 0, or 1 for scale. Parsing is lazy, so a malformed number surfaces only when a
 * getter is called.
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

public class OuterShdw extends XSLFFullRoundtripContainer {

	private String algn;
	private String blurRad;
	private Color color;
	private String dir;

	private String dist;
	private String kx;
	private String ky;
	private String rotWithShape;
	private String sx;
	private String sy;

	public OuterShdw() {
		super(DrawingMlNames.outerShdwName);
	}

	public OuterShdw(final XmlPullParser pParser) {
		super(pParser);
	}

	@Override
	protected final void applyAttribute(final String pLocalName, final String pValue, final String pNamespace) {
		// Unrecognized attribute names fall through the chain and are not stored, so they will be
		// missing from getAttributes.
		if (pLocalName.equals("algn")) {
			this.algn = pValue;
		}
		else if (pLocalName.equals("blurRad")) {
			this.blurRad = pValue;
		}
		else if (pLocalName.equals("dir")) {
			this.dir = pValue;
		}
		else if (pLocalName.equals("dist")) {
			this.dist = pValue;
		}
		else if (pLocalName.equals("kx")) {
			this.kx = pValue;
		}
		else if (pLocalName.equals("ky")) {
			this.ky = pValue;
		}
		else if (pLocalName.equals("rotWithShape")) {
			this.rotWithShape = pValue;
		}
		else if (pLocalName.equals("sx")) {
			this.sx = pValue;
		}
		else if (pLocalName.equals("sy")) {
			this.sy = pValue;
		}
	}

	@Override
	public final Hashtable getAttributes() {
		final Hashtable ret = new Hashtable();

		if (this.algn != null) {
			ret.put("algn", this.algn);
		}
		if (this.blurRad != null) {
			ret.put("blurRad", this.blurRad);
		}
		if (this.dir != null) {
			ret.put("dir", this.dir);
		}
		if (this.dist != null) {
			ret.put("dist", this.dist);
		}
		if (this.kx != null) {
			ret.put("kx", this.kx);
		}
		if (this.ky != null) {
			ret.put("ky", this.ky);
		}
		if (this.rotWithShape != null) {
			ret.put("rotWithShape", this.rotWithShape);
		}
		if (this.sx != null) {
			ret.put("sx", this.sx);
		}
		if (this.sy != null) {
			ret.put("sy", this.sy);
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
		// Uses the same scaling as skew, 60000 units per degree, so 2700000 gives 45.0.
		return (this.dir == null) ? 0 : Integer.parseInt(this.dir) / 60000f;
	}

	/**
	 * @return the distance in pt
	 */
	public final float getDistance() {
		// The divisor is 12700 units per point, so a dist of 25400 gives 2.0.
		return (this.dist == null) ? 0 : Integer.parseInt(this.dist) / 12700f;
	}

	/**
	 * Returned unparsed, and null when no algn attribute was read.
	 */
	public final String getAlgn() {
		return this.algn;
	}

	/**
	 * @return the horizontal scale as a factor, 1 if unset
	 */
	public final float getScaleX() {
		// 100000 means unscaled: an sx of 50000 gives 0.5, and a negative value gives a negative
		// factor.
		return (this.sx == null) ? 1 : Integer.parseInt(this.sx) / 100000f;
	}

	/**
	 * @return the vertical scale as a factor, 1 if unset
	 */
	public final float getScaleY() {
		return (this.sy == null) ? 1 : Integer.parseInt(this.sy) / 100000f;
	}

	/**
	 * @return the horizontal skew in degrees
	 */
	public final float getSkewX() {
		// A kx of -600000 gives -10.0 degrees; unset gives 0.
		return (this.kx == null) ? 0 : Integer.parseInt(this.kx) / 60000f;
	}

	/**
	 * @return the vertical skew in degrees
	 */
	public final float getSkewY() {
		return (this.ky == null) ? 0 : Integer.parseInt(this.ky) / 60000f;
	}

	@Override
	protected final void onChildAdded(final XPOIStubObject pObject) {
		if (pObject instanceof Color) {
			// A later Color replaces the earlier one; other child types are ignored.
			this.color = (Color) pObject;
		}
	}
}
