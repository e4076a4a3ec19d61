package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

/**
 * Scales the element.
 */
public class AnimateScale extends AnimationBehavior {
    /**
     * Flag that specifies whether or not to zoom the contents with the shape or just zoom the shape bounds.
     */
    private Boolean zoomContents;
    /** Specifies the beginning of the behavior. */
    private From from;
    /** Specifies the ending value for the animation. */
    private To to;
    /** Shift the single or all values specified for an attribute. */
    private By by;

    /**
     * Creates a new instance with the "animScale" tag name.
     */
    public AnimateScale() {
        super(PresentationElements.animScale);
    }

    /**
     * Creates a new instance.
     * @param parser The XML parser.
     */
    public AnimateScale(final XmlPullParser parser) {
        super(parser);
    }

    @Override
    public final Hashtable getAttributes() {
        // The flag is written as "true" or "false", so a source value of "1" comes back as "true".
        final Hashtable attr = new Hashtable();

        if (zoomContents != null) {
            attr.put("zoomContents", zoomContents.toString());
        }

        return attr;
    }

    @Override
    public final List getChildren() {
        final List ch = new ArrayList();

        if (cBhvr != null) {
            ch.add(cBhvr);
        }

        if (by != null) {
            ch.add(by);
        }
        if (from != null) {
            ch.add(from);
        }
        if (to != null) {
            ch.add(to);
        }

        return ch;
    }

    public final By getBy() {
        return by;
    }

    public final From getFrom() {
        return from;
    }

    public final To getTo() {
        return to;
    }

    @Override
    protected final void applyAttribute(final String name, final String value, final String uri) {
        if (name.equals("zoomContents")) {
            // Only "true" and "1" count as true; any other value, such as "TRUE", becomes false.
            zoomContents = value.equals("true") || value.equals("1");
        }
    }

    @Override
    protected final void onChildAdded(final XPOIStubObject child) {
        if (child instanceof CommonBehavior) {
            cBhvr = (CommonBehavior) child;
        } else if (child.getQualifiedName().equals(PresentationElements.by)) {
            by = (By) child;
        } else if (child.getQualifiedName().equals(PresentationElements.from)) {
            from = (From) child;
        } else if (child instanceof To) {
            to = (To) child;
        }
    }
}
