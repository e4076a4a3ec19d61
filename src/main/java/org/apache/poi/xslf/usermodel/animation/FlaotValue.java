/*
 * A ValueNode that adds only two constructors, one reading from a parser and one using the fltVal
 * name.
 */
package org.apache.poi.xslf.usermodel.animation;

import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class FlaotValue extends ValueNode {

    public FlaotValue(XmlPullParser xpp) {
        super(xpp);
    }

    public FlaotValue() {
        super(PresentationElements.fltVal);
    }
}
