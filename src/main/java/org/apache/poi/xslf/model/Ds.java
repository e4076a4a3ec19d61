/*
 * Models the ds element; every attribute and child read is kept and written back through
 * XSLFRoundtripElement.
 */
package org.apache.poi.xslf.model;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * One dash and space of a custom dash, kept as read.
 */
public class Ds extends XSLFRoundtripElement {
    public Ds() {
        super(DrawingMlNames.dsName);
    }

    public Ds(XmlPullParser parser) {
        super(parser);
    }
}
