/*
 * Maps the diamond element to a class adding nothing to TransitionEffect.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * A diamond opening from the centre.
 */
public class Diamond extends TransitionEffect {

    public Diamond(XmlPullParser parser) {
        super(parser);
    }
}
