/*
 * Maps randomBar to a class; getDirection gives 10 for horz and 11 for vert.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * Random bars, horizontal or vertical (dir).
 */
public class RandomBar extends TransitionWithDirection {

    public RandomBar(XmlPullParser parser) {
        super(parser);
    }
}
