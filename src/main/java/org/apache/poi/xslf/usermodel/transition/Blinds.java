/*
 * Maps blinds to a class; getDirection gives 10 for horz and 11 for vert.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * Blinds: bars across the slide, horizontal or vertical (dir).
 */
public class Blinds extends TransitionWithDirection {

    public Blinds(XmlPullParser parser) {
        super(parser);
    }
}
