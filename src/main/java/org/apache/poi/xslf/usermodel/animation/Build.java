/*
 * Holds the attributes shared by build entries (grpId, spid and uiExpand). applyAttribute fills
 * them from parsed XML, and getAttributes returns only the ones that are set, so subclasses can
 * merge them into their own tables.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

public abstract class Build extends AnimationNode {
	private Integer grpId;
	private Integer spid;
	private Boolean uiExpand;
	
	public Build(QualifiedName qname) {
		super(qname);
	}
	
	public Build(XmlPullParser parser) {
		super(parser);
	}
	
	public final int getGrpId() {
		// Returns 0 when no grpId was parsed, so comparisons against a plain int never meet null.
		return this.grpId != null ? this.grpId : 0;
	}
	
	public final Integer getSpid() {
		return spid;
	}
	
	@Override
	public Hashtable getAttributes() {
		Hashtable attrs = new Hashtable();
		// Hashtable rejects null values, so unset fields are skipped rather than stored.
		if (grpId != null) {
			attrs.put("grpId", grpId.toString());
		}
		if (spid != null) {
			attrs.put("spid", spid.toString());
		}
		if (uiExpand != null) {
			attrs.put("uiExpand", uiExpand.toString());
		}
		
		return attrs;
	}
	
	@Override
	public List getChildren() {
		return null;
	}
	
	public final void setSpid(Integer spid) {
		this.spid = spid;
	}
	
	@Override
	protected void applyAttribute(String name, String value, String namespace) {
		if (name.equals("grpId")) {
			this.grpId = Integer.parseInt(value);
		} else if (name.equals("spid")) {
			this.spid = Integer.parseInt(value);
		} else if (name.equals("uiExpand")) {
			// Both "true" and "1" count as true; any other text gives false.
			this.uiExpand = value.equals("true") || value.equals("1");
		}
	}
	
	@Override
	protected void onChildAdded(XPOIStubObject child) {
	}
}
