/*
 * Adds a spoke count, read from the spokes attribute, to the effect base.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * A wheel with a number of spokes (spokes, 4 when not given).
 */
public class Wheel extends TransitionEffect {

    public Wheel(XmlPullParser parser) {
        super(parser);
    }

    public final int getSpokes() {
        String spokes = getAttributeText("spokes");
        // Integer.parseInt throws NumberFormatException when spokes is present but not an integer.
        return spokes != null ? Integer.parseInt(spokes) : 4;
    }
}
