/*
 * Maps strips to a class; getDirection gives 0 to 3 for the corners.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * Diagonal strips from a corner (dir).
 */
public class Strips extends TransitionWithDirection {

    public Strips(XmlPullParser parser) {
        super(parser);
    }
}
