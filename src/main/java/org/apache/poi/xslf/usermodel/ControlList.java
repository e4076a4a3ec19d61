/*
 * Placeholder for a control list. It is built without a qualified name, reports null for both
 * attributes and children, and ignores parsed attributes and child elements. CommonSlideData keeps
 * it when one is parsed as a child, and its constructor is protected.
 */
package org.apache.poi.xslf.usermodel;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;

import unnamed.QualifiedName;

public class ControlList extends XSLFFullRoundtripContainer {

	protected ControlList() {
		super((QualifiedName) null);

	}

	@Override
	public final Hashtable getAttributes() {

		return null;
	}

	@Override
	public final List getChildren() {

		return null;
	}

	@Override
	protected final void applyAttribute(String localName, String value, String namespace) {

	}

	@Override
	protected final void onChildAdded(XPOIStubObject childObj) {

	}

}
