/*
 * Holds a placeholder's five optional string attributes and an optional extension-list child, and
 * writes back only those that were set.
 */
package org.apache.poi.xslf.model.nonvisual;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class Ph extends XSLFFullRoundtripContainer {

    private String hasCustomPrompt;
    private String idx;
    private String orient;
    private String sz;
    private String type;
    private ExtLst extLst;

    public Ph() {
        super(PresentationElements.ph);
    }

    public Ph(XmlPullParser parser) {
        super(parser);
    }

    public final String getIdx() {
        return idx;
    }

    @Override
    public final Hashtable getAttributes() {
        // Only non-null attributes are written, so a Ph whose type was never set emits no type key
        // even though getType reports body.
        Hashtable hashtable = new Hashtable();

        if (hasCustomPrompt != null) {
            hashtable.put("hasCustomPrompt", hasCustomPrompt);
        }
        if (idx != null) {
            hashtable.put("idx", idx);
        }
        if (orient != null) {
            hashtable.put("orient", orient);
        }
        if (sz != null) {
            hashtable.put("sz", sz);
        }
        if (type != null) {
            hashtable.put("type", type);
        }

        return hashtable;
    }

    @Override
    public final List getChildren() {
        List list = new ArrayList();

        if (extLst != null) {
            list.add(extLst);
        }

        return list;
    }

    public final void setType(String value) {
        type = value;
    }

    @Override
    protected final void applyAttribute(String name, String value, String type) {
        if (name.equals("hasCustomPrompt")) {
            hasCustomPrompt = value;
        }
        if (name.equals("idx")) {
            idx = value;
        }
        if (name.equals("orient")) {
            orient = value;
        }
        if (name.equals("sz")) {
            sz = value;
        }
        if (name.equals("type")) {
            // The parameter type shadows the field, so this. is required; without it the field
            // would stay null.
            this.type = value;
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child) {
        if (child instanceof ExtLst) {
            extLst = (ExtLst) child;
        }
    }

    public final String getOrient() {
        return orient;
    }

    public final String getType() {
        // Falls back to body when no type is stored: with type unset this returns "body", and
        // after setType("title") it returns "title".
        return (type != null) ? type : "body";
    }
}
