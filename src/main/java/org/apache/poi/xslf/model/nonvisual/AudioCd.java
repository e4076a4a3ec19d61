/*
 * Holds an element with no attributes and up to three children, St, End and ExtLst, so a parsed
 * element can be written back out. onChildAdded files each child that arrives into a slot for its
 * type, and getChildren reads the slots back out.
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

public class AudioCd extends XSLFFullRoundtripContainer {
	private End end;
	private ExtLst extLst;
	private St st;

	public AudioCd() {
		super(DrawingMlNames.audioCdName);
	}

	public AudioCd(XmlPullParser xpp) {
		super(xpp);
	}

	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
	}

	@Override
	public final Hashtable<String, String> getAttributes() {
		// Returns null, not an empty table, because applyAttribute keeps no attribute.
		return null;
	}

	@Override
	public final List<XPOIStubObject> getChildren() {
		// The order is always st, end, extLst, whatever order the children arrived in. Empty slots
		// are skipped, so an element with no children yields an empty list.
		List<XPOIStubObject> children = new ArrayList<XPOIStubObject>();
		if (st != null)
			children.add(st);
		if (end != null)
			children.add(end);
		if (extLst != null)
			children.add(extLst);
		return children;
	}

	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		// A second child of the same type replaces the first.
		if (child instanceof End)
			end = (End) child;
		if (child instanceof ExtLst)
			extLst = (ExtLst) child;
		if (child instanceof St)
			st = (St) child;
	}

}
