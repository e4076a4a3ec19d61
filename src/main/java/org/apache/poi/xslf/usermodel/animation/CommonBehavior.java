/*
 * Holds eight optional string attributes kept as raw text, plus up to three children: a
 * CommonTimeNodeProperties, a TargetElement and an AttributeNameList, which onChildAdded stores by
 * type. Most getters delegate to those children and fall back to 0, false, null or an empty list
 * when the child is absent, so callers can query a behavior before its children arrive.
 * getChildren emits the timing node first, then the target, then the attribute name list.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class CommonBehavior extends AnimationNode {
	private String accumulate;
	private String additive;
	private String by;
	private String from;
	private String override;
	private String rctx;
	private String to;
	private String xfrmType;
	private AttributeNameList attrNameLst;
	private CommonTimeNodeProperties cTn;
	private TargetElement tgtEl;
	
	public CommonBehavior() {
		super(PresentationElements.cBhvr);
	}
	
	public CommonBehavior(XmlPullParser parser) {
		super(parser);
	}
	
	public final int getDuration() {
		return cTn != null ? cTn.getDuration() : 0;
	}
	
	public final Integer getSpd() {
		return cTn != null ? cTn.getSpd() : null;
	}
	
	/**
	 * Collects the names from the attribute name list, skipping null entries; with no list the
	 * result is an empty ArrayList, never null.
	 */
	public final ArrayList getAttributeNames() {
		ArrayList attrNames = new ArrayList();
		if (attrNameLst != null) {
			for (AttributeName attrName : (ArrayList<AttributeName>)attrNameLst.getAttrNameList()) {
				if (attrName.getAttributeName() != null) {
					attrNames.add(attrName.getAttributeName());
				}
			}
		} else {
			return attrNames;
		}
		
		return attrNames;
	}
	
	@Override
	public final Hashtable getAttributes() {
		Hashtable attrs = new Hashtable();
		if (accumulate != null) {
			attrs.put("accumulate", accumulate);
		}
		if (additive != null) {
			attrs.put("additive", additive);
		}
		if (by != null) {
			attrs.put("by", by);
		}
		if (from != null) {
			attrs.put("from", from);
		}
		if (override != null) {
			attrs.put("override", override);
		}
		if (rctx != null) {
			attrs.put("rctx", rctx);
		}
		if (to != null) {
			attrs.put("to", to);
		}
		if (xfrmType != null) {
			attrs.put("xfrmType", xfrmType);
		}
		
		return attrs;
	}
	
	@Override
	public final List getChildren() {
		List children = new ArrayList();
		if (cTn != null) {
			children.add(cTn);
		}
		if (tgtEl != null) {
			children.add(tgtEl);
		}
		if (attrNameLst != null) {
			children.add(attrNameLst);
		}
		
		return children;
	}
	
	public final CommonTimeNodeProperties getCTn() {
		return cTn;
	}
	
	/**
	 * Passes the shift to the target element, and does nothing when there is no target.
	 */
	public final void shiftTextRange(int delta) {
		if (tgtEl != null) {
			tgtEl.shiftTextRange(delta);
		}
	}
	
	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
		// Names are matched exactly and case-sensitively; unknown attributes are ignored and not
		// kept for writing back.
		if (name.equals("accumulate")) {
			this.accumulate = value;
		} else if (name.equals("additive")) {
			this.additive = value;
		} else if (name.equals("by")) {
			this.by = value;
		} else if (name.equals("from")) {
			this.from = value;
		} else if (name.equals("override")) {
			this.override = value;
		} else if (name.equals("rctx")) {
			this.rctx = value;
		} else if (name.equals("to")) {
			this.to = value;
		} else if (name.equals("xfrmType")) {
			this.xfrmType = value;
		}
	}
	
	public final boolean hasBackgroundTarget() {
		return tgtEl.shapeTarget != null ? tgtEl.shapeTarget.hasBackground() : false;
	}
	
	/**
	 * Returns null when there is no target element, so callers must check before indexing.
	 */
	public final Integer[] getTargetRange() {
		return (tgtEl != null) ? tgtEl.getTextRange() : null;
	}
	
	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		if (child instanceof AttributeNameList) {
			this.attrNameLst = (AttributeNameList)child;
		} else if (child instanceof CommonTimeNodeProperties) {
			this.cTn = (CommonTimeNodeProperties)child;
		} else if (child instanceof TargetElement) {
			this.tgtEl = (TargetElement)child;
		}
	}
	
	/**
	 * Returns 0 as the shape id when no target element exists.
	 */
	public final int getTargetSpid() {
		return (tgtEl != null) ? tgtEl.getSpid() : 0;
	}
	
	/**
	 * Without a timing child the delay is dropped silently, and getStartDelay keeps returning 0.
	 */
	public final void setStartDelay(int delay) {
		if (cTn != null) {
			cTn.setStartDelay(delay);
		}
	}
	
	public final boolean isAutoRev() {
		return (cTn != null) ? cTn.isAutoRev() : false;
	}
	
	public final int getStartDelay() {
		return (cTn != null) ? cTn.getStartDelay() : 0;
	}
}
