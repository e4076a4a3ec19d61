/*
 * An AnimationBehavior with no attributes of its own. It keeps a CommonBehavior child in the
 * inherited cBhvr field and an optional To child, both matched by type in onChildAdded.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class SetTimeNodeBehavior extends AnimationBehavior {

    private To to;

    public SetTimeNodeBehavior() {
        super(PresentationElements.set);
    }

    public SetTimeNodeBehavior(XmlPullParser xpp) {
        super(xpp);
    }

    @Override
    public final Hashtable getAttributes() {
        // Returns null rather than an empty table to report no attributes.
        return null;
    }

    @Override
    public final List getChildren() {
        // Children are listed with the common behavior first, then the To value.
        List l = new ArrayList();

        if (cBhvr != null) {
            l.add(cBhvr);
        }
        if (to != null) {
            l.add(to);
        }
        return l;
    }

    public final To getTo() {
        return to;
    }

    @Override
    protected final void onChildAdded(final XPOIStubObject child) {
        if (child instanceof CommonBehavior) {
            this.cBhvr = (CommonBehavior) child;
        } else if (child instanceof To) {
            to = (To) child;
        }

    }

    @Override
    protected final void applyAttribute(String key, String value, String namespace) {
    }
}
