/*
 * Keeps the ordered list of build entries under a bldLst node. It collects every Build child as it
 * is added and lets callers drop entries by shape id alone, or by shape id and group id together.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class BuildList extends AnimationNode {
	private ArrayList builds = new ArrayList();
	
	public BuildList() {
		super(PresentationElements.bldLst);
	}
	
	public BuildList(XmlPullParser parser) {
		super(parser);
	}
	
	@Override
	public final Hashtable getAttributes() {
		return null;
	}
	
	@Override
	public final List getChildren() {
		List children = new ArrayList();
		for (Object build : builds) {
			children.add((XPOIStubObject)build);
		}
		
		return children;
	}
	
	public final void removeBySpid(int spid) {
		// Copies the entries to keep into a new list instead of removing while iterating. For
		// example, spid 5 drops every entry whose spid is 5, whatever its group.
		ArrayList tempBuilds = new ArrayList();
		for (Object build : builds) {
			if (((Build)build).getSpid() != spid) {
				tempBuilds.add((Build)build);
			}
		}
		
		builds = tempBuilds;
	}
	
	public final void removeBySpidAndGrpId(int spid, int grpId) {
		ArrayList tempBuilds = new ArrayList();
		for (Object build : builds) {
			if (!(((Build)build).getSpid() == spid && 
					((Build)build).getGrpId() == grpId)) {
				tempBuilds.add((Build)build);
			}	
		}
		
		builds = tempBuilds;
	}
	
	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
	}
	
	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		if (child instanceof Build) {
			builds.add((Build)child);
		}
	}
	
	@Override
	protected final void onCloned() {
		builds = new ArrayList();
	}
}
