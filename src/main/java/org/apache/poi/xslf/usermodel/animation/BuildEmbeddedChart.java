/*
 * Chart build entry that keeps bld and animBg as raw text alongside the shared build attributes;
 * applyAttribute reads them and getAttributes writes them back.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class BuildEmbeddedChart extends Build {
	private String bld;
	private String animBg;
	
	public BuildEmbeddedChart() {
		super(PresentationElements.bldOleChart);
	}
	
	public BuildEmbeddedChart(XmlPullParser parser) {
		super(parser);
	}
	
	@Override
	public final Hashtable getAttributes() {
		Hashtable attrs = new Hashtable();
		if (bld != null) {
			attrs.put("bld", bld);
		}
		if (animBg != null) {
			attrs.put("animBg", animBg);
		}
		attrs.putAll(super.getAttributes());
		
		return attrs;
	}
	
	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
		// The base class sees every attribute first and ignores names it does not know, so calling
		// it before the local checks is harmless.
		super.applyAttribute(name, value, namespace);
		if (name.equals("bld")) {
			this.bld = value;
		} else if (name.equals("animBg")) {
			this.animBg = value;
		}
	}
}
