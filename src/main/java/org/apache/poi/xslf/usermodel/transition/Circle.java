/*
 * Maps the circle element to a class adding nothing to TransitionEffect.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * A circle opening from the centre.
 */
public class Circle extends TransitionEffect {

    public Circle(XmlPullParser parser) {
        super(parser);
    }
}
