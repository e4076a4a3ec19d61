package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

/**
 * Animates the rotation value of the attribute.
 */
public class AnimateRotation extends AnimationBehavior {
    /** Specifies the beginning of the behavior. */
    private Integer from;
    /** Defines the ending value for the animation. */
    private Integer to;
    /** Shift the single or all values specified for an attribute. */
    private Integer by;

    /**
     * Creates a new instance with the "animRot" tag name.
     */
    public AnimateRotation() {
        super(PresentationElements.animRot);
    }

    /**
     * Creates a new instance.
     * @param parser The XML parser.
     */
    public AnimateRotation(final XmlPullParser parser) {
        super(parser);
    }

    public final Integer getBy() {
        return by;
    }

    @Override
    public final Hashtable getAttributes() {
        // Integer values are turned back into decimal strings, so a source value of "+90" is
        // written as "90".
        final Hashtable attr = new Hashtable();

        if (by != null) {
            attr.put("by", by.toString());
        }
        if (from != null) {
            attr.put("from", from.toString());
        }
        if (to != null) {
            attr.put("to", to.toString());
        }

        return attr;
    }

    @Override
    public final List getChildren() {
        final List ch = new ArrayList();

        // Common behavior is the only child kept; any other child is dropped by onChildAdded.
        if (cBhvr != null) {
            ch.add(cBhvr);
        }

        return ch;
    }

    @Override
    protected final void applyAttribute(final String name, final String value, final String uri) {
        // Integer.valueOf throws NumberFormatException on a non-integer or out-of-range value, so
        // such input fails the parse.
        if (name.equals("by")) {
            by = Integer.valueOf(value);
        } else if (name.equals("from")) {
            from = Integer.valueOf(value);
        } else if (name.equals("to")) {
            to = Integer.valueOf(value);
        }
    }

    @Override
    protected final void onChildAdded(final XPOIStubObject child) {
        if (child instanceof CommonBehavior) {
            cBhvr = (CommonBehavior) child;
        }
    }
}
