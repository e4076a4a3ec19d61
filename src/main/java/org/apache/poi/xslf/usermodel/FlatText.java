/*
 * Models the flat text element, which has one optional integer z attribute and no children. The
 * attribute is parsed into an Integer and written back in decimal, so a value such as "0050" is
 * written back as "50".
 */
package org.apache.poi.xslf.usermodel;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class FlatText extends XSLFFullRoundtripContainer {

	private Integer z;

	public FlatText() {
		super(DrawingMlNames.flatTxName);
	}

	public FlatText(XmlPullParser xppInit) {
		super(xppInit);
	}

	@Override
	public final Hashtable getAttributes() {
		Hashtable h = new Hashtable();
		// When z was never parsed, an empty table is returned.
		if (z != null) {
			h.put("z", z.toString());
		}
		return h;
	}

	@Override
	public final List getChildren() {
		return null;
	}

	@Override
	protected final void applyAttribute(String localName, String value, String namespace) {
		if (localName.equals("z")) {
			// Integer.parseInt throws NumberFormatException for a value that is not a decimal
			// integer.
			z = Integer.parseInt(value);
		}
	}

	@Override
	protected final void onChildAdded(XPOIStubObject childObj) {

	}

}
