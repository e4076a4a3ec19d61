/*
 * Maps the newsflash element to a class with no behaviour of its own.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * The new slide spins in.
 */
public class Newsflash extends TransitionEffect {

    public Newsflash(XmlPullParser parser) {
        super(parser);
    }
}
