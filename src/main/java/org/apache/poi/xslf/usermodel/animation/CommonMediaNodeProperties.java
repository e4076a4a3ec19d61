/*
 * Holds vol as raw text, mute and showWhenStopped as booleans and numSld as an integer, plus an
 * optional timing child and target element. Start delay reads and writes go through the timing
 * child. getTargetRangeMap turns the target's text range into a list of every index it covers,
 * keyed by shape id.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class CommonMediaNodeProperties extends AnimationNode {
	private String vol;
	private Boolean mute;
	private Integer numSld;
	private Boolean showWhenStopped;
	private CommonTimeNodeProperties cTn;
	private TargetElement tgtEl;
	
	public CommonMediaNodeProperties() {
		super(PresentationElements.cMediaNode);
	}
	
	public CommonMediaNodeProperties(XmlPullParser parser) {
		super(parser);
	}
	
	public final int getStartDelay() {
		return (cTn != null) ? cTn.getStartDelay() : 0;
	}
	
	@Override
	public final Hashtable getAttributes() {
		Hashtable attrs = new Hashtable();
		if (vol != null) {
			attrs.put("vol", vol);
		}
		if (mute != null) {
			attrs.put("mute", mute.toString());
		}
		if (numSld != null) {
			attrs.put("numSld", numSld.toString());
		}
		if (showWhenStopped != null) {
			attrs.put("showWhenStopped", showWhenStopped.toString());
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
		
		return children;
	}
	
	public final void setStartDelay(int delay) {
		if (cTn != null) {
			cTn.setStartDelay(delay);
		}
	}
	
	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
		if (name.equals("vol")) {
			this.vol = value;
		} else if (name.equals("mute")) {
			// Both "true" and "1" give true; anything else is false.
			this.mute = value.equals("true") || value.equals("1");
		} else if (name.equals("numSld")) {
			// Integer.valueOf throws NumberFormatException for non-integer numSld text.
			this.numSld = Integer.valueOf(value);
		} else if (name.equals("showWhenStopped")) {
			this.showWhenStopped = value.equals("true") || value.equals("1");
		}
	}
	
	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		if (child instanceof CommonTimeNodeProperties) {
			this.cTn = (CommonTimeNodeProperties)child;
		} else if (child instanceof TargetElement) {
			this.tgtEl = (TargetElement)child;
		}
	}
	
	/**
	 * Always returns a map with exactly one key. With no target the key is 0, and with no range
	 * the list is empty.
	 */
	public final HashMap getTargetRangeMap() {
		HashMap map = new HashMap();
		
		int spid = (tgtEl != null) ? tgtEl.getSpid() : 0;
		Integer[] textRange = null;
		
		ArrayList list = new ArrayList();
		if (tgtEl != null) {
			textRange = tgtEl.getTextRange();
		}
		
		if (textRange != null) {
			// Both ends are included: a target with spid 7 and text range [2, 4] yields {7=[2, 3,
			// 4]}.
			for (int k = textRange[0]; k <= textRange[1]; k += 1) {
				list.add(k);
			}
		}
		
		map.put(spid, list);
		
		return map;
	}
}
