/*
 * Collects every Tav child and writes them back in parse order. It has no attributes, and other
 * children are dropped.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

/**
 * Wrapper for tavLst
 */
public class TavLst extends AnimationNode {
	private ArrayList tavs = new ArrayList();
	public TavLst() {
		super(PresentationElements.tavLst);
	}

	public TavLst(XmlPullParser xpp) {
		super(xpp);
	}


	@Override
	protected final void applyAttribute(String name, String value, String namespace) {}

	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		if(child instanceof Tav) {
			tavs.add(child);
		}
	}

	@Override
	public final Hashtable getAttributes() {
		return null;
	}

	@Override
	public final List getChildren() {
		ArrayList al = new ArrayList();
		al.addAll(tavs);
		return al;
	}

	public final ArrayList getTavs() {
		// Returns the live list, so a caller that edits it changes what getChildren writes.
		return tavs;
	}

	@Override
	protected final void onCloned() {
		// A clone gets a new empty list instead of sharing the source's, and then the inherited
		// clone handling runs.
		tavs = new ArrayList();
		super.onCloned();
	}
}
