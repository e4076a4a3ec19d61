/*
 * Command behavior node that keeps cmd and type as raw strings. Its only returned child is the
 * CommonBehavior held in the inherited cBhvr field.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class Command extends AnimationBehavior {
	private String cmd;
	private String type;
	
	public Command() {
		super(PresentationElements.cmd);
	}
	
	public Command(XmlPullParser parser) {
		super(parser);
	}
	
	@Override
	public final Hashtable getAttributes() {
		Hashtable attrs = new Hashtable();
		if (cmd != null) {
			attrs.put("cmd", cmd);
		}
		if (type != null) {
			attrs.put("type", type);
		}
		
		return attrs;
	}
	
	@Override
	public final List getChildren() {
		List children = new ArrayList();
		if (cBhvr != null) {
			children.add(cBhvr);
		}
		
		return children;
	}
	
	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
		if (name.equals("cmd")) {
			this.cmd = value;
		} else if (name.equals("type")) {
			this.type = value;
		}
	}
	
	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		// Only CommonBehavior children are stored, and a later one overwrites the earlier, so
		// getChildren always returns zero or one element.
		if (child instanceof CommonBehavior) {
			this.cBhvr = (CommonBehavior)child;
		}
	}
}
