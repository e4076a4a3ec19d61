/*
 * Models a shape-target element with an optional integer spid attribute. It keeps at most one
 * child of each of five kinds: a background, a sub-shape, a text element, and two round-trip
 * objects matched by qualified name. On write-back, getAttributes and getChildren rebuild the
 * attribute table and child list from those fields, so only the last child of each kind survives.
 * The text-range helpers read, and shift in place, the start and end of the text element's range.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFRoundtripObject;
import org.apache.poi.xslf.usermodel.BackGround;
import org.apache.poi.xslf.usermodel.CharacterRange;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

/**
 * Wrapper for spTgt
 */
public class ShapeTarget extends AnimationNode {
	private BackGround bg;
	private SubShape subSp;
	private XSLFRoundtripObject graphicEl;
	private TextElement txEl;
	private XSLFRoundtripObject oleChartEl;
	private Integer spid;

	public ShapeTarget() {
		super(PresentationElements.spTgt);
	}

	public ShapeTarget(XmlPullParser xpp) {
		super(xpp);
	}

	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
		if(name.equals("spid")) {
			// Integer.valueOf throws NumberFormatException on non-numeric text; a missing
			// attribute leaves spid null, so nothing is written back.
			spid = Integer.valueOf(value);
		}
	}

	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		if(child instanceof BackGround) {
			bg = (BackGround) child;
		} else if(child instanceof SubShape) {
			subSp = (SubShape) child;
		} else if(child instanceof TextElement) {
			txEl = (TextElement) child;
		} else if(child.getQualifiedName().equals(PresentationElements.graphicEl)) {
			graphicEl = (XSLFRoundtripObject) child;
		} else if(child.getQualifiedName().equals(PresentationElements.oleChartEl)) {
			oleChartEl = (XSLFRoundtripObject) child;
		}
	}

	@Override
	public final Hashtable getAttributes() {
		Hashtable attrs = new Hashtable();
		if(spid != null) {
			attrs.put("spid", spid.toString());
		}
		return attrs;
	}

	@Override
	public final List getChildren() {
		// The output order is fixed as background, sub-shape, oleChartEl, text element, graphicEl,
		// whatever order the children were parsed in.
		ArrayList al = new ArrayList();
		if(bg != null) {
			al.add(bg);
		}
		if(subSp != null) {
			al.add(subSp);
		}
		if(oleChartEl != null) {
			al.add(oleChartEl);
		}
		if(txEl != null) {
			al.add(txEl);
		}
		if(graphicEl != null) {
			al.add(graphicEl);
		}
		return al;
	}

	public final boolean hasBackground(){
		return bg != null;
	}
	
	public final Integer[] getTextRange(){
		// Returns null when there is no text element or its range is a CharacterRange; otherwise
		// returns {start, end}.
		if(txEl != null && !(txEl.getRange() instanceof CharacterRange)){
			Integer[] t_rng = {txEl.getRange().start, txEl.getRange().end};
			return t_rng;
		}
		return null;
	}

	public final void shiftTextRange(int delta){
		if(txEl != null){
			// This changes the Range object itself, so every holder of it sees the shift; e.g.
			// start 4 and end 9 with delta 3 become 7 and 12.
			txEl.getRange().start += delta;
			txEl.getRange().end += delta;
		}
	}
	
	public final Integer getSpid() {
		return spid;
	}

	public final void setSpid(Integer spid) {
		this.spid = spid;
	}
}
