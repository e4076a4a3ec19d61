/*
 * Shape group element named by PresentationElements.grpSp, with all behaviour inherited from
 * AbstractShapeGroup.
 */
package org.apache.poi.xslf.usermodel;

import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class ShapeGroup extends AbstractShapeGroup {
    
    public ShapeGroup() {
        super(PresentationElements.grpSp);
    }
    
    public ShapeGroup(XmlPullParser parser) {
        super(parser);
    }
    
}
