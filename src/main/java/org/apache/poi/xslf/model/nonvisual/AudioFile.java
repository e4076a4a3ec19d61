/*
 * Keeps one link attribute and an optional ExtLst child for an element that is either built empty
 * or read from a parser, and that is written back the same way.
 */
package org.apache.poi.xslf.model.nonvisual;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class AudioFile extends XSLFFullRoundtripContainer {
	private ExtLst extLst;
	private String link;

	public AudioFile() {
		super(DrawingMlNames.audioFileName);
	}

	public AudioFile(XmlPullParser xpp) {
		super(xpp);
	}

	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
		// Matched by the local name "link" and the namespace argument is ignored, while
		// getAttributes writes the value back under the prefixed key "r:link".
		if (name.equals("link"))
			link = value;
	}

	@Override
	public final Hashtable<String, String> getAttributes() {
		Hashtable<String, String> t = new Hashtable<String, String>();
		// Hashtable rejects null values, so the key is added only once a link has been set.
		if (link != null)
			t.put("r:link", link);
		return t;
	}

	@Override
	public final List<XPOIStubObject> getChildren() {
		List<XPOIStubObject> children = new ArrayList<XPOIStubObject>();
		if (extLst != null)
			children.add(extLst);
		return children;
	}

	/**
	 * Stores the id as given; a null id drops the attribute from getAttributes.
	 */
	public final void setLink(String id) {
		this.link = id;
	}

	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		if (child instanceof ExtLst)
			extLst = (ExtLst) child;
	}

}
