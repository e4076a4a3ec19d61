/*
 * Models the sp3d element; every attribute and child read is kept and written back through
 * XSLFRoundtripElement.
 */
package org.apache.poi.xslf.model;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * The 3D properties of a shape, kept as read.
 */
public class Sp3D extends XSLFRoundtripElement {
    public Sp3D() {
        super(DrawingMlNames.sp3dName);
    }

    public Sp3D(XmlPullParser parser) {
        super(parser);
    }
}
