/*
 * A value node whose element is strVal, made either from the parser or empty for building new
 * content.
 */
package org.apache.poi.xslf.usermodel.animation;

import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

/**
 * String value node with strVal as its element name.
 */
public class StringValue extends ValueNode {

    public StringValue(XmlPullParser xpp) {
        super(xpp);
    }

    public StringValue() {
        super(PresentationElements.strVal);
    }
}
