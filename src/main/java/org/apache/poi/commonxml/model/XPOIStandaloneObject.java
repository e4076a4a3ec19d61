/*
 * A named stub object that throws away every child passed to addChild, so it never gains children
 * that way.
 */
package org.apache.poi.commonxml.model;

import unnamed.QualifiedName;

public class XPOIStandaloneObject extends org.apache.poi.commonxml.model.XPOIStubObject 
{
	public XPOIStandaloneObject(QualifiedName fullName) 
	{
		super(fullName);
	}
	
	@Override
	public final void addChild(org.apache.poi.commonxml.model.XPOIStubObject child) {}
}
