/*
 * Reads and writes cx and cy in the live attribute table kept by XSLFRoundtripElement. A value set
 * here is therefore written back with the element, alongside any other attributes read.
 */
package org.apache.poi.xslf.model;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * An ext element: the extents (cx, cy) of a transform, or one extension of an extension list,
 * whose attributes and content are kept as read.
 */
public class Ext extends XSLFRoundtripElement {
    public Ext() {
        super(DrawingMlNames.extName);
    }

    public Ext(XmlPullParser parser) {
        super(parser);
    }

    /**
     * 0 when cx is not given.
     */
    public final int getCx() {
        // Parsed on each call; text that is not a whole number in int range throws
        // NumberFormatException.
        String cx = (String) getAttributes().get("cx");
        return cx != null ? Integer.parseInt(cx) : 0;
    }

    /**
     * Returns 0 when cy is not given; otherwise it parses like getCx.
     */
    public final int getCy() {
        String cy = (String) getAttributes().get("cy");
        return cy != null ? Integer.parseInt(cy) : 0;
    }

    public final void setCx(int cx) {
        // Stores decimal text over any value read; for example, 914400 is kept as "914400".
        getAttributes().put("cx", String.valueOf(cx));
    }

    public final void setCy(int cy) {
        getAttributes().put("cy", String.valueOf(cy));
    }
}
