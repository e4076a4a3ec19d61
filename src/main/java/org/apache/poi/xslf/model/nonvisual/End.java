/*
 * Keeps the time and track attributes as raw strings for a leaf element with no children.
 */
package org.apache.poi.xslf.model.nonvisual;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class End extends XSLFFullRoundtripContainer {
	private String time;
	private String track;
	
	public End() {
		super(PresentationElements.end);
	}

	public End(XmlPullParser xpp) {
		super(xpp);
	}

	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
		// Values are kept as text without parsing, so any string is written back exactly as it
		// came in.
		if (name.equals("time"))
			time = value;
		else
			if (name.equals("track"))
				track = value;
	}

	@Override
	public final Hashtable<String, String> getAttributes() {
		// Only non-null values go in, since Hashtable rejects nulls; an empty table means neither
		// value was set.
		Hashtable<String, String> t = new Hashtable<String, String>();
		if (time != null)
			t.put("time", time);
		if (track != null)
			t.put("track", track);
		return t;
	}

	@Override
	public final List<XPOIStubObject> getChildren() {
		// This is a leaf: it returns null children, and onChildAdded keeps nothing.
		return null;
	}

	@Override
	protected final void onChildAdded(XPOIStubObject child) {
	}

}
