/*
 * Maps wipe to a class; getDirection gives 4 to 7 for the sides d, l, r, u.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * The new slide is wiped in from a side (dir).
 */
public class Wipe extends TransitionWithDirection {

    public Wipe(XmlPullParser parser) {
        super(parser);
    }
}
