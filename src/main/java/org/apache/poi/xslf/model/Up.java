/*
 * Models the up element; every attribute and child read is kept and written back through
 * XSLFRoundtripElement.
 */
package org.apache.poi.xslf.model;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * The up vector of a 3D backdrop, kept as read.
 */
public class Up extends XSLFRoundtripElement {
    public Up() {
        super(DrawingMlNames.upName);
    }

    public Up(XmlPullParser parser) {
        super(parser);
    }
}
