/*
 * A Target that adds only two constructors, one reading from a parser and one using the inkTgt
 * name.
 */
package org.apache.poi.xslf.usermodel.animation;

import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class InkTarget extends Target {

    public InkTarget(XmlPullParser xpp) {
        super(xpp);
    }

    public InkTarget() {
        super(PresentationElements.inkTgt);
    }
}
