package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

/**
 * Specifies that an animation animates the color value of the attribute.
 */
public class AnimateColorBehavior extends AnimationBehavior {
    /**
     * Specify the color space.
     */
    private String clrSpc;
    /**
     * Specify the direction in which successive color hues are interpreted.
     */
    private String dir;
    /** Specifies the ending value for the animation. */
    private To to;
    /** Defines the from (beginning) point. */
    private From from;
    /** Shift the single or all values specified for an attribute. */
    private By by;

    /**
     * Creates a new instance with the "animClr" tag name.
     */
    public AnimateColorBehavior() {
        super(PresentationElements.animClr);
    }

    /**
     * Creates a new instance.
     * @param parser The XML parser.
     */
    public AnimateColorBehavior(final XmlPullParser parser) {
        super(parser);
    }

    public final String getClrSpc() {
        return clrSpc;
    }

    @Override
    public final Hashtable getAttributes() {
        // Only the color space and direction are attributes here; by, from and to are child
        // elements.
        final Hashtable attr = new Hashtable();

        if (clrSpc != null) {
            attr.put("clrSpc", clrSpc);
        }
        if (dir != null) {
            attr.put("dir", dir);
        }

        return attr;
    }

    @Override
    public final List getChildren() {
        final List ch = new ArrayList();

        // The order is common behavior, then by, from, to, whatever order they were read in.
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
        if (name.equals("clrSpc")) {
            clrSpc = value;
        } else if (name.equals("dir")) {
            dir = value;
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
        } else if (child.getQualifiedName().equals(PresentationElements.to)) {
            to = (To) child;
        }
    }

    public final String getDir() {
        return dir;
    }
}
