/*
 * Adds an orient reader to the dir handling inherited from TransitionWithDirection, where in gives
 * 8 and out 9.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * Split: the slide opens from the middle, or closes to it (dir in or out), horizontally or
 * vertically (orient).
 */
public class Split extends TransitionWithDirection {

    public Split(XmlPullParser parser) {
        super(parser);
    }

    /**
     * horz or vert; null when not given.
     */
    public final String getOrientation() {
        // Returns the raw text, not checked against horz or vert.
        return getAttributeText("orient");
    }
}
