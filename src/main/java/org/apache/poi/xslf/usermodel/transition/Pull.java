/*
 * Maps pull to a class; getDirection gives 0 to 3 for corners, 4 to 7 for sides.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * The old slide is pulled away to a side or corner (dir).
 */
public class Pull extends TransitionWithDirection {

    public Pull(XmlPullParser parser) {
        super(parser);
    }
}
