package org.apache.poi.xslf.usermodel.animation;

import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

/**
 * Stores the current animation absolute time.
 */
public class AnimationTimeAbsolute extends AnimationTime {
    /**
     * Creates a new instance with the "tmAbs" tag name.
     */
    public AnimationTimeAbsolute() {
        super(PresentationElements.tmAbs);
    }

    /**
     * Creates a new instance.
     * @param parser The XML parser.
     */
    public AnimationTimeAbsolute(final XmlPullParser parser) {
        super(parser);
    }

    @Override
    public final boolean isPercent() {
        // The value is an absolute time, not a percentage.
        return false;
    }
}
