/*
 * Collects any number of Color children in arrival order and has no attributes of its own.
 * onChildAdded appends to the list field, getChildren returns a fresh copy of it, and onCloned
 * swaps in a new empty list.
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

public class Duotone extends XSLFFullRoundtripContainer {

	/**
	 * Starts non-empty so that onChildAdded can add to it before onCloned has run.
	 */
	private ArrayList color = new ArrayList();

	public Duotone() {
		super(DrawingMlNames.duotoneName);
	}

	public Duotone(final XmlPullParser pParser) {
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

		// addAll copies into a new list, so a caller changing the result does not alter the stored
		// colors; duplicates and order are kept.
		if (this.color != null) {
			ret.addAll(this.color);
		}

		return ret;
	}

	@Override
	protected final void onChildAdded(final XPOIStubObject pObject) {
		if (pObject instanceof Color) {
			this.color.add((Color) pObject);
		}
	}

	@Override
	protected final void onCloned() {
		this.color = new ArrayList();
	}
}
