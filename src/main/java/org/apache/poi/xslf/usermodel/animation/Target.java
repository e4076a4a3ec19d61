/*
 * Base for target elements that carry only an optional spid attribute and no children. Every hook
 * is final, so a subclass only chooses the element name.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

public abstract class Target extends AnimationNode {
	protected String spid;

	public Target(QualifiedName elementName) {
		super(elementName);
	}

	public Target(XmlPullParser xpp) {
		super(xpp);
	}

	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
		if(name.equals("spid")) {
			// The value is kept as a raw string and never parsed, so any text is written back
			// unchanged.
			this.spid = value;
		}
	}

	@Override
	protected final void onChildAdded(XPOIStubObject child) {

	}

	@Override
	public final Hashtable getAttributes() {
		Hashtable ht = new Hashtable();
		if(spid != null) {
			ht.put("spid", spid);
		}
		return ht;
	}

	@Override
	public final List getChildren() {
		return null;
	}
}
