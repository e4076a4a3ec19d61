/*
 * Maps the random element to a class adding nothing to TransitionEffect.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.xmlpull.v1.XmlPullParser;

/**
 * One of the effects, picked at random.
 */
public class Random extends TransitionEffect {

    public Random(XmlPullParser parser) {
        super(parser);
    }
}
