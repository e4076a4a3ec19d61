/*
 * A ValueNode that adds only two constructors, one reading from a parser and one using the intVal
 * name.
 */
package org.apache.poi.xslf.usermodel.animation;

import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class IntValue extends ValueNode {

    public IntValue(XmlPullParser xpp) {
        super(xpp);
    }

    public IntValue() {
        super(PresentationElements.intVal);
    }
}
