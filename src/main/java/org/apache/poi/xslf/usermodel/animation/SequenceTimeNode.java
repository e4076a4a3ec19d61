/*
 * An AnimationSequence that adds a concurrent flag, prevAc and nextAc strings, and optional
 * previous and next condition lists. These are parsed through applyAttribute and onChildAdded and
 * returned through getAttributes and getChildren.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class SequenceTimeNode extends AnimationSequence {

    /**
     * Nullable, so an absent attribute is left out of getAttributes.
     */
    private Boolean concurrent;
    private ConditionsList nextCondLst;
    private String nextAc;
    private ConditionsList prevCondLst;
    private String prevAc;

    public SequenceTimeNode(XmlPullParser xpp) {
        super(xpp);
    }

    public SequenceTimeNode() {
        super(PresentationElements.seq);
    }

    @Override
    public final Hashtable getAttributes() {
        Hashtable h = new Hashtable();

        if (concurrent != null) {
            h.put("concurrent", concurrent.toString());
        }
        if (prevAc != null) {
            h.put("prevAc", prevAc);
        }
        if (nextAc != null) {
            h.put("nextAc", nextAc);
        }

        return h;
    }

    @Override
    public final List getChildren() {
        // cTn is an inherited field; children are listed as cTn, previous conditions, next
        // conditions, whatever order they arrived in.
        List l = new ArrayList();
        if (this.cTn != null) {
            l.add(cTn);
        }
        if (prevCondLst != null) {
            l.add(prevCondLst);
        }
        if (nextCondLst != null) {
            l.add(nextCondLst);
        }
        return l;
    }

    @Override
    protected final void applyAttribute(String key, String value, String namespace) {
        if (key.equals("concurrent")) {
            // Only "true" or "1" give true; other text stores false. The separate if statements
            // check each key against all three names, though at most one matches.
            this.concurrent = value.equals("true") || value.equals("1");
        }
        if (key.equals("prevAc")) {
            this.prevAc = value;
        }
        if (key.equals("nextAc")) {
            this.nextAc = value;
        }
    }

    @Override
    protected final void onChildAdded(final XPOIStubObject child) {
        // The superclass sees every child first, then the two condition lists are picked out by
        // qualified name.
        super.onChildAdded(child);
        if (child.getQualifiedName().equals(PresentationElements.nextCondLst)) {
            this.nextCondLst = (ConditionsList) child;
        } else if (child.getQualifiedName().equals(PresentationElements.prevCondLst)) {
            this.prevCondLst = (ConditionsList) child;
        }

    }
}
