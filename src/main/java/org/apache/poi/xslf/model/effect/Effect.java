/*
 * Keeps the ref attribute as the raw string read and returns it through getAttributes under the
 * same key. The element accepts no children: getChildren returns null and onChildAdded drops
 * whatever it receives.
 */
package org.apache.poi.xslf.model.effect;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Effect extends XSLFFullRoundtripContainer {

	private String ref;

	public Effect() {
		super(DrawingMlNames.effectName);
	}

	public Effect(final XmlPullParser pParser) {
		super(pParser);
	}

	@Override
	protected final void applyAttribute(final String pLocalName, final String pValue, final String pNamespace) {
		if (pLocalName.equals("ref")) {
			this.ref = pValue;
		}
	}

	@Override
	public final Hashtable getAttributes() {
		final Hashtable ret = new Hashtable();

		// An unset ref yields an empty map rather than null.
		if (this.ref != null) {
			ret.put("ref", this.ref);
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
