/*
 * Maps cover to a class; getDirection gives 0 to 3 for corners, 4 to 7 for sides.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * The new slide covers the old one from a side or corner (dir).
 */
public class Cover extends TransitionWithDirection {

    public Cover(XmlPullParser parser) {
        super(parser);
    }
}
