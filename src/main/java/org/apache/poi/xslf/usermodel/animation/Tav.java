/*
 * Represents one time-animated value entry: an optional fmla string, an optional integer tm, and
 * one Value child. Each is written back only when present, and getValue unwraps the child's inner
 * ValueNode.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

/**
 * Wrapper for tav tag
 */
public class Tav extends AnimationNode {
	private Value val;
	private Integer tm;
	private String fmla;

	public Tav() {
		super(PresentationElements.tav);
	}

	public Tav(XmlPullParser xpp) {
		super(xpp);
	}

	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
		if ("fmla".equals(name)) {
			this.fmla = value;
		} else if ("tm".equals(name)) {
			// Integer.parseInt throws NumberFormatException on non-numeric text.
			tm = Integer.parseInt(value);
		}
	}

	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		// A later Value child replaces an earlier one; other children are dropped.
		if(child instanceof Value){
			this.val = (Value) child;
		}
	}

	@Override
	public final Hashtable getAttributes() {
		Hashtable ht = new Hashtable();
		if(fmla != null) {
			ht.put("fmla", fmla);
		}
		if(tm != null) {
			ht.put("tm", tm.toString());
		}
		return ht;
	}

	@Override
	public final List getChildren() {
		ArrayList children = new ArrayList();
		if(val != null) {
			children.add(this.val);
		}
		return children;
	}

	public final ValueNode getValue(){
		// Needs a Value child to have been added, because it reads straight through to that
		// child's getVal.
		return val.getVal();
	}

	public final Integer getTm() {
		return tm;
	}

	public final String getFmla() {
		return fmla;
	}

	@Override
	public final void parseBody() {
		// Overridden only to make parseBody final; the parsing itself is inherited.
		super.parseBody();
	}
}
