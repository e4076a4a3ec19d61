package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFRoundtripObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

/**
 * Moves the element along a path.
 */
public class AnimateMotion extends AnimationBehavior {
    /**
     * Specifies a path for a custom motion.
     */
    private String path;
    /**
     * Defines the frame of reference for the animation motion path.
     */
    private String origin;
    /**
     * Determines if the points along the path should be automatically moved or maintained in their <em>first</em>
     * position or <em>last</em> position.
     */
    private String pathEditMode;
    /**
     * Defines rotation of the shape along the path.
     */
    private String rAng;
    /** Defines string for the type of points of motion path. */
    private String ptsTypes;
    /** Specifies the beginning of the behavior. */
    private From from;
    /** Specifies the ending value for the animation. */
    private To to;
    /** Shift the single or all values specified for an attribute. */
    private By by;
    /**
     * Defines the center of rotation for object along the path.
     */
    private XSLFRoundtripObject rCtr;

    /**
     * Creates a new instance with the "animMotion" tag name.
     */
    public AnimateMotion() {
        super(PresentationElements.animMotion);
    }

    /**
     * Creates a new instance.
     * @param parser The XML parser.
     */
    public AnimateMotion(final XmlPullParser parser) {
        super(parser);
    }

    public final String getPath() {
        return path;
    }

    @Override
    public final Hashtable getAttributes() {
        // The map holds only attributes that were read or set, so absent ones stay absent on
        // output.
        final Hashtable attr = new Hashtable();

        if (origin != null) {
            attr.put("origin", origin);
        }
        if (path != null) {
            attr.put("path", path);
        }
        if (pathEditMode != null) {
            attr.put("pathEditMode", pathEditMode);
        }
        if (rAng != null) {
            attr.put("rAng", rAng);
        }
        if (ptsTypes != null) {
            attr.put("ptsTypes", ptsTypes);
        }

        return attr;
    }

    @Override
    public final List getChildren() {
        final List ch = new ArrayList();

        // The order is common behavior, by, from, to, then the rotation center, regardless of
        // input order.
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

        if (rCtr != null) {
            ch.add(rCtr);
        }

        return ch;
    }

    @Override
    protected final void applyAttribute(final String name, final String value, final String uri) {
        // Unknown attribute names are ignored and are not kept for output.
        if (name.equals("origin")) {
            origin = value;
        } else if (name.equals("path")) {
            path = value;
        } else if (name.equals("pathEditMode")) {
            pathEditMode = value;
        } else if (name.equals("rAng")) {
            rAng = value;
        } else if (name.equals("ptsTypes")) {
            ptsTypes = value;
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
        } else if (child.getQualifiedName().equals(PresentationElements.rCtr)) {
            rCtr = (XSLFRoundtripObject) child;
        }
    }
}
