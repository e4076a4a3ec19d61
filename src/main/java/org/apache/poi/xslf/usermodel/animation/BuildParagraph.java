/*
 * Paragraph build entry that adds advAuto, animBg, autoUpdateAnimBg, bldLvl, build and rev to the
 * shared build attributes, and keeps an optional tmplLst child. Text attributes are stored as raw
 * strings, bldLvl as an integer and rev as a boolean; getAttributes turns them back into strings
 * beside the base keys.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFRoundtripObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class BuildParagraph extends Build {
	private String advAuto;
	private String animBg;
	private String autoUpdateAnimBg;
	private Integer bldLvl;
	private String build;
	private Boolean rev;
	private XSLFRoundtripObject tmplLst;
	
	public BuildParagraph() {
		super(PresentationElements.bldP);
	}
	
	public BuildParagraph(XmlPullParser parser) {
		super(parser);
	}
	
	@Override
	public final Hashtable getAttributes() {
		Hashtable attrs = new Hashtable();
		if (advAuto != null) {
			attrs.put("advAuto", advAuto);
		}
		if (animBg != null) {
			attrs.put("animBg", animBg);
		}
		if (autoUpdateAnimBg != null) {
			attrs.put("autoUpdateAnimBg", autoUpdateAnimBg);
		}
		if (bldLvl != null) {
			attrs.put("bldLvl", bldLvl.toString());
		}
		if (build != null) {
			attrs.put("build", build);
		}
		if (rev != null) {
			attrs.put("rev", rev.toString());
		}
		attrs.putAll(super.getAttributes());
		
		return attrs;
	}
	
	@Override
	public final List getChildren() {
		List children = new ArrayList();
		if (tmplLst != null) {
			children.add(tmplLst);
		}
		
		return children;
	}
	
	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
		// Independent ifs rather than else-if, so every name is tested; the base class is called
		// last to pick up grpId, spid and uiExpand.
		if (name.equals("advAuto")) {
			this.advAuto = value;
		}
		if (name.equals("animBg")) {
			this.animBg = value;
		}
		if (name.equals("autoUpdateAnimBg")) {
			this.autoUpdateAnimBg = value;
		}
		if (name.equals("bldLvl")) {
			this.bldLvl = Integer.parseInt(value);
		}
		if (name.equals("build")) {
			this.build = value;
		}
		if (name.equals("rev")) {
			// Both "true" and "1" give true, so rev="1" is written back as "true".
			this.rev = value.equals("true") || value.equals("1");
		}
		super.applyAttribute(name, value, namespace);
	}
	
	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		// Only a tmplLst child is kept; a second one replaces the first.
		if (child.getQualifiedName().equals(PresentationElements.tmplLst)) {
			this.tmplLst = (XSLFRoundtripObject)child;
		}
	}
}
