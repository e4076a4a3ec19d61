/*
 * Keeps a single id attribute for an element that has no children and is either read from a parser
 * or built empty.
 */
package org.apache.poi.xslf.model.nonvisual;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class CustData extends XSLFFullRoundtripContainer {
	private String id;

	public CustData() {
		super(PresentationElements.custData);
	}

	public CustData(XmlPullParser xpp) {
		super(xpp);
	}

	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
		// Other attributes are dropped and do not reach getAttributes.
		if (name.equals("id"))
			id = value;
	}

	@Override
	public final Hashtable<String, String> getAttributes() {
		Hashtable<String, String> t = new Hashtable<String, String>();
		if (id != null)
			t.put("id", id);
		return t;
	}

	@Override
	public final List<XPOIStubObject> getChildren() {
		// Returns null rather than an empty list; onChildAdded below keeps nothing, so this
		// element never reports children.
		return null;
	}

	@Override
	protected final void onChildAdded(XPOIStubObject child) {
	}

}
