/*
 * Holds an optional start and end pair read from the st and end attributes and takes no children.
 * The fields are protected and getAttributes and applyAttribute are not final, so subclasses can
 * extend them.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

public class Range extends AnimationNode {

    protected Integer start;
    protected Integer end;

    public Range(XmlPullParser xpp) {
        super(xpp);
    }

    public Range(QualifiedName name) {
        super(name);
    }

    @Override
    public Hashtable getAttributes() {
        Hashtable h = new Hashtable();

        if (start != null) {
            h.put("st", start.toString());
        }
        if (end != null) {
            h.put("end", end.toString());
        }

        return h;
    }

    @Override
    public final List getChildren() {
        // Returns null, not an empty list, and onChildAdded ignores every child.
        return null;
    }

    @Override
    protected final void onChildAdded(final XPOIStubObject child) {
    }

    @Override
    protected void applyAttribute(String key, String value, String namespace) {
        if (key.equals("st")) {
            // Integer.valueOf throws NumberFormatException on non-numeric text.
            start = Integer.valueOf(value);
        } else if (key.equals("end")) {
            end = Integer.valueOf(value);
        }
    }
}
