/*
 * Maps zoom to a class; getDirection gives 8 for in, 9 for out.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * Zoom in or out (dir).
 */
public class Zoom extends TransitionWithDirection {

    public Zoom(XmlPullParser parser) {
        super(parser);
    }
}
