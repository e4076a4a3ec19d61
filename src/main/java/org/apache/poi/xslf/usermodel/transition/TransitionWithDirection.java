/*
 * Shared base for effects that carry a dir attribute. It turns the attribute text into a small
 * integer code by its position in a fixed list.
 */
package org.apache.poi.xslf.usermodel.transition;

import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * An effect that moves in a direction (its dir attribute). The direction comes as a code: the
 * corners ld, lu, rd, ru are 0 to 3, the sides d, l, r, u are 4 to 7, in and out are 8 and 9, and
 * horz and vert are 10 and 11.
 */
public abstract class TransitionWithDirection extends TransitionEffect {

    /**
     * The position in this list is the code, so reordering or inserting entries changes every code
     * returned.
     */
    private static final List DIRECTIONS = Arrays.asList(new String[] {
            "ld", "lu", "rd", "ru", "d", "l", "r", "u", "in", "out", "horz", "vert"});

    protected TransitionWithDirection(XmlPullParser parser) {
        super(parser);
    }

    /**
     * The direction's code; null when the effect names none, or one that is not known.
     */
    public final Integer getDirection() {
        // indexOf gives -1 for null or an unlisted value, which becomes null; e.g. dir "r" sits at
        // position 6, so 6 is returned.
        int code = DIRECTIONS.indexOf(getAttributeText("dir"));
        return code < 0 ? null : Integer.valueOf(code);
    }
}
