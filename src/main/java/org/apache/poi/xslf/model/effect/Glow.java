/*
 * Pairs a raw rad attribute string with at most one Color child. Attributes come in through
 * applyAttribute and children through onChildAdded. getAttributes and getChildren return what was
 * stored, each as a new collection on every call.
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

public class Glow extends XSLFFullRoundtripContainer {

	private String rad;
	private Color color;

	public Glow() {
		super(DrawingMlNames.glowName);
	}

	public Glow(final XmlPullParser pParser) {
		super(pParser);
	}

	@Override
	protected final void applyAttribute(final String pLocalName, final String pValue, final String pNamespace) {
		if (pLocalName.equals("rad")) {
			this.rad = pValue;
		}
	}

	@Override
	public final Hashtable getAttributes() {
		final Hashtable ret = new Hashtable();

		if (this.rad != null) {
			ret.put("rad", this.rad);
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

	@Override
	protected final void onChildAdded(final XPOIStubObject pObject) {
		// Non-Color children are ignored, and a later Color replaces an earlier one.
		if (pObject instanceof Color) {
			this.color = (Color) pObject;
		}
	}
}
