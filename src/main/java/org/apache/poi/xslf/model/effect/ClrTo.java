/*
 * Stores a single Color child received through onChildAdded and returns it from getChildren as a
 * new list of zero or one entries; every attribute passed to applyAttribute is ignored.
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

/**
 * Wraps a single Color child and has no attributes. getAttributes returns null rather than an empty map.
 */
public class ClrTo extends XSLFFullRoundtripContainer {

	private Color color;

	public ClrTo() {
		super(DrawingMlNames.clrToName);
	}

	public ClrTo(final XmlPullParser pParser) {
		super(pParser);
	}

	@Override
	protected final void applyAttribute(final String pLocalName, final String pValue, final String pNamespace) {
	}

	@Override
	public final Hashtable getAttributes() {
		return null;
	}

	@Override
	public final List getChildren() {
		final List ret = new ArrayList();

		// With no Color seen, an empty list is returned, not null, unlike getAttributes.
		if (this.color != null) {
			ret.add(this.color);
		}

		return ret;
	}

	@Override
	protected final void onChildAdded(final XPOIStubObject pObject) {
		// Only Color children are kept; a later Color replaces an earlier one, so repeated colors
		// collapse to the last.
		if (pObject instanceof Color) {
			this.color = (Color) pObject;
		}
	}
}
