/*
 * An AnimationSequence that adds only two constructors, one reading from a parser and one using
 * the excl name.
 */
package org.apache.poi.xslf.usermodel.animation;

import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class Exclusive extends AnimationSequence {

    public Exclusive(XmlPullParser xpp) {
        super(xpp);
    }

    public Exclusive() {
        super(PresentationElements.excl);
    }
}
