/*
 * Bevel element that ignores its attributes and children, and returns null from both getAttributes
 * and getChildren.
 */
package org.apache.poi.xslf.model;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;

import unnamed.DrawingMlNames;

public class Bevel extends XSLFFullRoundtripContainer {
    
    public Bevel() {
        super(DrawingMlNames.bevelName);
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
	protected final void applyAttribute(String name, String value, String namespace) {
    }
    
    @Override
	protected final void onChildAdded(XPOIStubObject c) {
    }
}
