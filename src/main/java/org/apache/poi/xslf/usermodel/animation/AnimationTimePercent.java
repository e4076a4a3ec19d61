package org.apache.poi.xslf.usermodel.animation;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stores the current animation relative time.
 */
public class AnimationTimePercent extends AnimationTime {
    /**
     * Creates a new instance.
     * @param parser The XML parser.
     */
    public AnimationTimePercent(final XmlPullParser parser) {
        // There is no tag-name constructor, so instances can only be created from the parser.
        super(parser);
    }

    @Override
    public final boolean isPercent() {
        // The value is read as a percentage of the duration.
        return true;
    }
}
