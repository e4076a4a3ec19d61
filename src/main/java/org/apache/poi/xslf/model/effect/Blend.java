/*
 * Models an element with an optional blend attribute, kept as the raw string read, and at most one
 * Cont child. Attributes arrive through applyAttribute and children through onChildAdded.
 * getAttributes and getChildren then build new collections from what those stored.
 */
package org.apache.poi.xslf.model.effect;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Blend extends XSLFFullRoundtripContainer {

	private Cont cont;
	private String blend;

	public Blend() {
		super(DrawingMlNames.blendName);
	}

	public Blend(final XmlPullParser pParser) {
		super(pParser);
	}

	@Override
	protected final void applyAttribute(final String pLocalName, final String pValue, final String pNamespace) {
		if (pLocalName.equals("blend")) {
			this.blend = pValue;
		}
	}

	@Override
	public final Hashtable getAttributes() {
		final Hashtable ret = new Hashtable();

		if (this.blend != null) {
			ret.put("blend", this.blend);
		}

		return ret;
	}

	@Override
	public final List getChildren() {
		final List ret = new ArrayList();

		if (this.cont != null) {
			ret.add(this.cont);
		}

		return ret;
	}

	@Override
	protected final void onChildAdded(final XPOIStubObject pObject) {
		// A second Cont replaces the first, and children of any other type are dropped, so
		// getChildren yields a list of zero or one element.
		if (pObject instanceof Cont) {
			this.cont = (Cont) pObject;
		}
	}
}
