/*
 * Maps the plus element to a class adding nothing to TransitionEffect.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * A plus shape opening from the centre.
 */
public class Plus extends TransitionEffect {

    public Plus(XmlPullParser parser) {
        super(parser);
    }
}
