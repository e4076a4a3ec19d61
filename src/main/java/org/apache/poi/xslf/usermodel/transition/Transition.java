/*
 * Wraps a slide's transition element as a round-trip element and adds typed reads over its
 * attributes and children. Speed and advance time come from the attribute table, and the effect is
 * found among the children.
 */
package org.apache.poi.xslf.usermodel.transition;

import org.apache.poi.xslf.model.XSLFRoundtripElement;
import org.xmlpull.v1.XmlPullParser;

/**
 * A slide's transition: its speed (spd), when it advances (advClick, advTm) and its effect, kept as
 * read and written back.
 */
public class Transition extends XSLFRoundtripElement {

    public Transition(XmlPullParser parser) {
        super(parser);
    }

    /**
     * slow, med or fast; fast when not given.
     */
    public final String getSpeed() {
        // Any other spd text is returned as read; only a missing attribute yields fast.
        String speed = (String) getAttributes().get("spd");
        return speed != null ? speed : "fast";
    }

    /**
     * The effect; null when the transition names none.
     */
    public final TransitionEffect getEffect() {
        // Scans the children in order and returns the first effect; any later effect is ignored.
        for (Object child : getChildren()) {
            if (child instanceof TransitionEffect) {
                return (TransitionEffect) child;
            }
        }
        return null;
    }

    /**
     * The time after which the slide advances, in milliseconds; null when it waits for a click.
     */
    public final Integer getAdvTm() {
        // Integer.valueOf throws NumberFormatException when advTm is present but not a decimal
        // integer.
        String time = (String) getAttributes().get("advTm");
        return time != null ? Integer.valueOf(time) : null;
    }
}
