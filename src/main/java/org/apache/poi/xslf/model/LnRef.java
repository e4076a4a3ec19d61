/*
 * Models a line style reference. The idx attribute is kept as raw text, and an optional Color
 * child is both written back and turned into a solid fill on request. Parsing feeds applyAttribute
 * and onChildAdded. getAttributes and getChildren rebuild the output from the two fields only.
 */
package org.apache.poi.xslf.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * Points to a theme line style by idx (one-based, 0 for no line) and can carry the color to draw
 * it in.
 */
public class LnRef extends XSLFFullRoundtripContainer {
    /**
     * Raw text as read, or null when the attribute was absent; it is never parsed here.
     */
    private String idx;
    private Color color;

    public LnRef() {
        super(DrawingMlNames.lnRefName);
    }

    public LnRef(final XmlPullParser xmlp) {
        super(xmlp);
    }

    public final String getIndex() {
        return idx;
    }

    /**
     * A solid fill in the reference's color; null when it carries no color.
     */
    public final Fill getFill() {
        // Builds a new SolidFill on each call, around the same Color object.
        return color != null ? new SolidFill(color) : null;
    }

    @Override
    public final Hashtable getAttributes() {
        // Only idx is written; a reference without it gets an empty table.
        Hashtable attribs = new Hashtable();
        if (idx != null) {
            attribs.put("idx", idx);
        }
        return attribs;
    }

    @Override
    public final List getChildren() {
        List children = new ArrayList();
        if (color != null) {
            children.add(color);
        }
        return children;
    }

    @Override
    protected final void applyAttribute(String name, String value, String namespace) {
        // Attributes other than idx are dropped and not written back.
        if (name.equals("idx")) {
            idx = value;
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject c) {
        // The last Color read replaces any earlier one; other children are dropped.
        if (c instanceof Color) {
            color = (Color) c;
        }
    }
}
