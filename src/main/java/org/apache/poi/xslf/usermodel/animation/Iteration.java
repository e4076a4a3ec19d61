/*
 * Holds iteration settings: a backwards flag, a type kept as a small code, and an optional
 * AnimationTime child that supplies the duration and whether it is a percentage.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class Iteration extends AnimationNode {

    /**
     * Code for the type attribute: 0 for "el", 1 for "wd", 2 for "lt"; null when absent.
     */
    private Integer type;
    private AnimationTime time;
    private Boolean backwards;

    public Iteration(XmlPullParser xpp) {
        super(xpp);
    }

    public Iteration() {
        super(PresentationElements.iterate);
    }

    public final int getType() {
        // Unboxing a null type throws NullPointerException, so call this only after a type
        // attribute was parsed.
        return this.type;
    }

    @Override
    public final Hashtable getAttributes() {
        Hashtable h = new Hashtable();

        if (backwards != null) {
            h.put("backwards", backwards.toString());
        }
        if (this.type != null) {
            // Turns the code back into its text, so a "wd" parsed as 1 is written as "wd" again.
            h.put("type", this.type == 0 ? "el" : this.type == 1 ? "wd" : this.type == 2 ? "lt" : null);
        }
        return h;
    }

    @Override
    public final List getChildren() {
        ArrayList a = new ArrayList();
        if (this.time != null) {
            a.add(time);
        }
        return a;
    }

    @Override
    protected final void onChildAdded(final XPOIStubObject child) {
        if (child instanceof AnimationTime) {
            this.time = (AnimationTime) child;
        }
    }

    @Override
    protected final void applyAttribute(String key, String value, String namespace) {
        if (key.equals("backwards")) {
            this.backwards = value.equals("1") || value.equals("true");
        } else if (key.equals("type")) {
            if (value.equals("el")) {
                this.type = 0;
            } else if (value.equals("wd")) {
                this.type = 1;
            } else if (value.equals("lt")) {
                this.type = 2;
            } else {
                // Any other type text stops parsing with an IllegalArgumentException.
                throw new IllegalArgumentException("Type " + value + " is not supported");
            }
        }
    }

    public final boolean isTimeFlagged() {
        // Both this method and getTimeDuration read the AnimationTime child and need it to be
        // present.
        return time.isPercent();
    }

    public final int getTimeDuration() {
        return this.time.getValue();
    }
}
