/*
 * Maps push to a class; getDirection gives 4 to 7 for the sides d, l, r, u.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * The new slide pushes the old one out from a side (dir).
 */
public class Push extends TransitionWithDirection {

    public Push(XmlPullParser parser) {
        super(parser);
    }
}
