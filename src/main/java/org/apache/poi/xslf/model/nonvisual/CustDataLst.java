/*
 * Holds no attributes and at most one CustData and one Tags child. onChildAdded files each child
 * by its type, and getChildren lists the ones present.
 */
package org.apache.poi.xslf.model.nonvisual;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class CustDataLst extends XSLFFullRoundtripContainer {
	private CustData custData;
	private Tags tags;

	public CustDataLst() {
		super(PresentationElements.custDataLst);
	}

	public CustDataLst(XmlPullParser xpp) {
		super(xpp);
	}

	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
	}

	@Override
	public final Hashtable<String, String> getAttributes() {
		// Returns null, not an empty table, because applyAttribute keeps nothing.
		return null;
	}

	@Override
	public final List<XPOIStubObject> getChildren() {
		// custData always comes before tags, and empty slots are skipped.
		List<XPOIStubObject> children = new ArrayList<XPOIStubObject>();
		if (this.custData != null)
			children.add(custData);
		if (tags != null)
			children.add(tags);
		return children;
	}

	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		// A repeated child of either type replaces the earlier one.
		if (child instanceof CustData)
			custData = (CustData) child;
		if (child instanceof Tags)
			tags = (Tags) child;
	}

}
