/*
 * Represents the shape auto-fit element, which carries no data: it reports null for both
 * attributes and children and ignores every attribute and child it receives, so only its presence
 * is kept.
 */
package org.apache.poi.xslf.usermodel;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class ShapeAutoFit extends XSLFFullRoundtripContainer {
    
    public ShapeAutoFit() {
        super(DrawingMlNames.spAutoFitName);
    }
    
    public ShapeAutoFit(XmlPullParser parser) {
        super(parser);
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
    protected final void applyAttribute(String name, String value, String nsid) {
    }
    
    @Override
    protected final void onChildAdded(XPOIStubObject child) {
    }
    
}
