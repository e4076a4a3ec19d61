/*
 * Maps the wedge element to a class adding nothing to TransitionEffect.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * A wedge sweeping round from the top.
 */
public class Wedge extends TransitionEffect {

    public Wedge(XmlPullParser parser) {
        super(parser);
    }
}
