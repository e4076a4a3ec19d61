/*
 * Holds integer x and y attributes plus an optional Color child, parsed through applyAttribute and
 * onChildAdded and written back through getAttributes and getChildren.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Color;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class From extends AnimationNode {

    /**
     * Public and nullable; null means the attribute was absent and keeps it out of getAttributes.
     */
    public Integer x;
    public Integer y;
    private Color color;

    public From(XmlPullParser xpp) {
        super(xpp);
    }

    public From() {
        super(PresentationElements.from);
    }

    @Override
    public final Hashtable getAttributes() {
        Hashtable h = new Hashtable();
        if (x != null) {
            h.put("x", String.valueOf(x));
        }
        if (y != null) {
            h.put("y", String.valueOf(y));
        }
        return h;
    }

    public final Color getColor() {
        return color;
    }

    @Override
    public final List getChildren() {
        List l = new ArrayList();

        if (this.color != null) {
            l.add(color);
        }
        return l;
    }

    @Override
    protected final void onChildAdded(final XPOIStubObject child) {
        if (child instanceof Color) {
            // Any Color child is kept regardless of its element name, and a later one replaces an
            // earlier one.
            this.color = (Color) child;
        }
    }

    @Override
    protected final void applyAttribute(String key, String value, String namespace) {
        if (key.equals("x")) {
            // Integer.parseInt throws NumberFormatException on non-numeric text; the int result is
            // boxed into the Integer field.
            this.x = Integer.parseInt(value);
        } else if (key.equals("y")) {
            this.y = Integer.parseInt(value);
        }
    }
}
