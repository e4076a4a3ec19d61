/*
 * Represents an element with no attributes and no children: every incoming attribute and child is
 * discarded. Both getAttributes and getChildren return null instead of empty collections, so
 * callers writing it out must handle null.
 */
package org.apache.poi.xslf.model.effect;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Grayscl extends XSLFFullRoundtripContainer {

	public Grayscl() {
		super(DrawingMlNames.graysclName);
	}

	public Grayscl(final XmlPullParser pParser) {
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
		return null;
	}

	@Override
	protected final void onChildAdded(final XPOIStubObject pObject) {
	}
}
