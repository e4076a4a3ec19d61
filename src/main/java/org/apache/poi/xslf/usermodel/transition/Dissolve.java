/*
 * Maps the dissolve element to a class with no behaviour of its own.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * The new slide dissolves in.
 */
public class Dissolve extends TransitionEffect {

    public Dissolve(XmlPullParser parser) {
        super(parser);
    }
}
