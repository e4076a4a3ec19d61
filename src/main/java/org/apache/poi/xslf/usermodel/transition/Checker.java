/*
 * Maps checker to a class; getDirection gives 10 for horz, 11 for vert.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * Checkerboard, horizontal or vertical (dir).
 */
public class Checker extends TransitionWithDirection {

    public Checker(XmlPullParser parser) {
        super(parser);
    }
}
