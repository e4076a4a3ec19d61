/*
 * Diagram build entry that adds a bld attribute, kept as raw text, to the shared build attributes.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class BuildDiagram extends Build {
	private String bld;
	
	public BuildDiagram() {
		super(PresentationElements.bldDgm);
	}
	
	public BuildDiagram(XmlPullParser parser) {
		super(parser);
	}
	
	@Override
	public final Hashtable getAttributes() {
		Hashtable attrs = new Hashtable();
		if (bld != null) {
			attrs.put("bld", bld);
		}
		// The base keys (grpId, spid, uiExpand) never clash with bld, so merging them after it
		// loses nothing.
		attrs.putAll(super.getAttributes());
		
		return attrs;
	}
	
	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
		super.applyAttribute(name, value, namespace);
		if (name.equals("bld")) {
			this.bld = value;
		}
	}
}
