/*
 * Models the rot element; every attribute and child read is kept and written back through
 * XSLFRoundtripElement.
 */
package org.apache.poi.xslf.model;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * A 3D rotation (latitude, longitude, revolution), kept as read.
 */
public class Rot extends XSLFRoundtripElement {
    public Rot() {
        super(DrawingMlNames.rotName);
    }

    public Rot(XmlPullParser parser) {
        super(parser);
    }
}
