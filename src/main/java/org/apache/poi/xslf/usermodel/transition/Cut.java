/*
 * Maps cut to a class; thruBlk stays a raw attribute without an accessor here.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * A cut to the new slide, optionally through black (thruBlk).
 */
public class Cut extends TransitionEffect {

    public Cut(XmlPullParser parser) {
        super(parser);
    }
}
