/*
 * Keeps the id and idx attributes as Integers for a leaf element with no children.
 */
package org.apache.poi.xslf.model.nonvisual;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class EndCxn extends XSLFFullRoundtripContainer {
	/**
	 * Each stays null until its matching attribute is applied, and getAttributes skips nulls.
	 */
	private Integer id, idx;

	public EndCxn() {
		super(PresentationElements.endCxn);
	}

	public EndCxn(XmlPullParser xpp) {
		super(xpp);
	}

	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
		// Parsed at once, so non-numeric text throws NumberFormatException while attributes are
		// applied. The text "007" is stored as 7 and written back as "7".
		if (name.equals("id"))
			id = Integer.parseInt(value);
		else
			if (name.equals("idx"))
				idx = Integer.parseInt(value);
	}

	@Override
	public final Hashtable<String, String> getAttributes() {
		Hashtable<String, String> t = new Hashtable<String, String>();
		if (idx != null)
			t.put("idx", idx.toString());
		if (id != null)
			t.put("id", id.toString());
		return t;
	}

	@Override
	public final List<XPOIStubObject> getChildren() {
		// Returns null; this element keeps no children.
		return null;
	}

	@Override
	protected final void onChildAdded(XPOIStubObject child) {
	}

}
