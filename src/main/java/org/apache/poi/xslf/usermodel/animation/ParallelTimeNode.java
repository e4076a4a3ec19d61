/*
 * An AnimationSequence that adds only two constructors, one reading from a parser and one using
 * the par name.
 */
package org.apache.poi.xslf.usermodel.animation;

import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class ParallelTimeNode extends AnimationSequence {

    public ParallelTimeNode(XmlPullParser xpp) {
        super(xpp);
    }

    public ParallelTimeNode() {
        super(PresentationElements.par);
    }
}
