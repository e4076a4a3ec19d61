/*
 * Maps comb to a class; getDirection gives 10 for horz, 11 for vert.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * Comb, horizontal or vertical (dir).
 */
public class Comb extends TransitionWithDirection {

    public Comb(XmlPullParser parser) {
        super(parser);
    }
}
