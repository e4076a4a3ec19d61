/*
 * Maps fade to a class; thruBlk stays a raw attribute without an accessor here.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * A fade to the new slide, optionally through black (thruBlk).
 */
public class Fade extends TransitionEffect {

    public Fade(XmlPullParser parser) {
        super(parser);
    }
}
