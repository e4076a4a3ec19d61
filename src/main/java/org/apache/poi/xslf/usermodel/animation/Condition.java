/*
 * Holds one timing condition: its delay and evt attributes, set by applyAttribute, and up to three
 * children, rtn, tgtEl and tn, matched by qualified name in onChildAdded. getAttributes and
 * getChildren return them again, and ConditionsList sums and rewrites the delays.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFRoundtripObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class Condition extends AnimationNode {

    private String evt;
    private String delay;
    private XSLFRoundtripObject rtn;
    private TargetElement tgtEl;
    private TimeNode tn;

    public Condition(XmlPullParser xpp) {
        super(xpp);
    }

    public final int getDelay() {

        // A condition with no delay attribute counts as no delay, so it adds nothing to
        // ConditionsList.getTotalDelay.
        if (this.delay == null) {
            return 0;
        }
        // -1 marks an indefinite delay
        if ("indefinite".equals(delay)) {
            return -1;
        }

        // Any other text is parsed as a whole number, e.g. "250" gives 250; non-numeric text
        // throws NumberFormatException.
        int del = Integer.parseInt(delay);
        return del;
    }

    public final String getEvt() {
        return evt;
    }

    @Override
    public final Hashtable getAttributes() {
        Hashtable h = new Hashtable();

        if (delay != null) {
            h.put("delay", delay);
        }
        if (evt != null) {
            h.put("evt", evt);
        }
        return h;
    }

    public final TargetElement getTgtEl() {
        return tgtEl;
    }

    public final TimeNode getTn() {
        return tn;
    }

    @Override
    public final List getChildren() {
        List l = new ArrayList();

        // Children come back in the order rtn, tgtEl, tn, skipping those that are absent.
        if (rtn != null) {
            l.add(rtn);
        }
        if (tgtEl != null) {
            l.add(tgtEl);
        }
        if (tn != null) {
            l.add(tn);
        }

        return l;
    }

    @Override
    protected final void onChildAdded(final XPOIStubObject child) {
        if (child.getQualifiedName().equals(PresentationElements.rtn)) {
            rtn = (XSLFRoundtripObject) child;
        } else if (child.getQualifiedName().equals(PresentationElements.tgtEl)) {
            tgtEl = (TargetElement) child;
        } else if (child.getQualifiedName().equals(PresentationElements.tn)) {
            tn = (TimeNode) child;
        }
    }

    @Override
    protected final void applyAttribute(String key, String value, String namespace) {
        if (key.equals("delay")) {
            delay = value;
        } else if (key.equals("evt")) {
            evt = value;
        }
    }

    public final void setDelay(int delay) {
        // Stored as decimal text, so setDelay(-1) stores "-1" rather than "indefinite", which
        // getDelay still reads as -1.
        this.delay = String.valueOf(delay);
    }
}
