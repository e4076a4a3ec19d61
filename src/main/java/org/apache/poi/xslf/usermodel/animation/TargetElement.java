/*
 * Holds the target inside a target element, which is a Target subclass, a ShapeTarget or a
 * SoundTarget, each in its own field. The element has no attributes. Spid and text-range queries
 * go to the shape target; without one they answer 0 or null, or do nothing.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

/**
 * Wrapper for tgtEl
 */
public class TargetElement extends AnimationNode{

	public TargetElement() {
		super(PresentationElements.tgtEl);
	}

	public TargetElement(XmlPullParser xpp) {
		super(xpp);
	}

	Target target;
	ShapeTarget shapeTarget;
	SoundTarget sound;

	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		// A later child of the same kind replaces the earlier one; other child types are ignored.
		if(child instanceof Target) {
			target = (Target) child;
		} else if(child instanceof ShapeTarget) {
			this.shapeTarget = (ShapeTarget) child;
		}else if(child instanceof SoundTarget){
			sound = (SoundTarget) child;
		}
	}

	@Override
	protected final void applyAttribute(String name, String value, String namespace) {}

	@Override
	public final Hashtable getAttributes() {
		return null;
	}

	@Override
	public final List getChildren() {
		ArrayList al = new ArrayList();
		if(target != null){
			al.add(target);
		}
		if(shapeTarget != null) {
			al.add(shapeTarget);
		}
		if(sound != null){
			al.add(sound);
		}
		return al;
	}

	public final int getSpid(){
		// Answers 0 when no shape target was parsed.
		return shapeTarget != null ?
				shapeTarget.getSpid() :
				0;
	}

	public final Integer[] getTextRange(){
		if(shapeTarget != null){
			return shapeTarget.getTextRange();
		}else{
			return null;
		}
	}

	public final void shiftTextRange(int delta){
		if(shapeTarget != null){
			shapeTarget.shiftTextRange(delta);
		}
	}
}
