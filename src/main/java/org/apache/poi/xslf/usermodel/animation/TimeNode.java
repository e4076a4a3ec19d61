/*
 * Element with one optional string val attribute, stored as read and written back only if present.
 * Child elements are not kept, and getChildren returns null.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

/**
 * Wrapper for tn
 */
public class TimeNode extends AnimationNode {
	private String val;

	public TimeNode() {
		super(PresentationElements.tn);
	}

	public TimeNode(XmlPullParser xpp) {
		super(xpp);
	}

	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
		if(name.equals("val")) {
			this.val = value;
		}
	}

	@Override
	protected final void onChildAdded(XPOIStubObject child) { }

	@Override
	public final Hashtable getAttributes() {
		Hashtable ht = new Hashtable();
		if(val != null) {
			ht.put("val", val);
		}
		return ht;
	}

	@Override
	public final List getChildren() {
		return null;
	}

	public final String getVal() {
		return val;
	}
}
