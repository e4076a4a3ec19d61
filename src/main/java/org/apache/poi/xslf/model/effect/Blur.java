/*
 * Keeps the grow and rad attributes as the raw strings read, with no parsing or range check, and
 * gives them back through getAttributes. The element takes no children: getChildren returns null
 * rather than an empty list, and onChildAdded discards everything.
 */
package org.apache.poi.xslf.model.effect;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Blur extends XSLFFullRoundtripContainer {

	private String grow;
	private String rad;

	public Blur() {
		super(DrawingMlNames.blurName);
	}

	public Blur(final XmlPullParser pParser) {
		super(pParser);
	}

	@Override
	protected final void applyAttribute(final String pLocalName, final String pValue, final String pNamespace) {
		if (pLocalName.equals("grow")) {
			this.grow = pValue;
		}
		if (pLocalName.equals("rad")) {
			this.rad = pValue;
		}
	}

	@Override
	public final Hashtable getAttributes() {
		// Only attributes that were seen are put in the map; with neither set the map is empty,
		// not null.
		final Hashtable ret = new Hashtable();

		if (this.grow != null) {
			ret.put("grow", this.grow);
		}
		if (this.rad != null) {
			ret.put("rad", this.rad);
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
