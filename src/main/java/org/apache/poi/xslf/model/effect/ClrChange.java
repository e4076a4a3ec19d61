/*
 * Holds a color-change element: the useA attribute as a raw string plus at most one ClrFrom and
 * one ClrTo child. onChildAdded sorts children into the two slots by type, and getChildren
 * rebuilds the list from those slots. Output order is therefore always from-then-to, whatever
 * order the children arrived in.
 */
package org.apache.poi.xslf.model.effect;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class ClrChange extends XSLFFullRoundtripContainer {

	private ClrFrom clrFrom;
	private ClrTo clrTo;
	private String useA;

	public ClrChange() {
		super(DrawingMlNames.clrChangeName);
	}

	public ClrChange(final XmlPullParser pParser) {
		super(pParser);
	}

	@Override
	protected final void applyAttribute(final String pLocalName, final String pValue, final String pNamespace) {
		if (pLocalName.equals("useA")) {
			this.useA = pValue;
		}
	}

	@Override
	public final Hashtable getAttributes() {
		final Hashtable ret = new Hashtable();

		if (this.useA != null) {
			ret.put("useA", this.useA);
		}

		return ret;
	}

	@Override
	public final List getChildren() {
		final List ret = new ArrayList();

		if (this.clrFrom != null) {
			ret.add(this.clrFrom);
		}
		if (this.clrTo != null) {
			ret.add(this.clrTo);
		}

		return ret;
	}

	@Override
	protected final void onChildAdded(final XPOIStubObject pObject) {
		// These are two separate checks rather than else-if. A repeated child of either type
		// overwrites the earlier one, and other types are ignored.
		if (pObject instanceof ClrFrom) {
			this.clrFrom = (ClrFrom) pObject;
		}
		if (pObject instanceof ClrTo) {
			this.clrTo = (ClrTo) pObject;
		}
	}
}
