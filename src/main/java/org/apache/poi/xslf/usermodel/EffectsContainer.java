/*
 * Base for elements that hold an ordered list of effects plus optional name and type attributes.
 * Each parsed child that is itself a round-trip container is appended to the effect list, and
 * writing returns those effects in the same order. Other children are not kept. onCloned gives a
 * copy an empty effect list.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

public abstract class EffectsContainer extends XSLFFullRoundtripContainer {
    String name;
    String type;
    /**
     * Raw list that only ever receives XSLFFullRoundtripContainer children, in the order they were
     * parsed.
     */
    private ArrayList effects = new ArrayList();

    public EffectsContainer(QualifiedName qname) {
        super(qname);
    }

    public EffectsContainer(XmlPullParser xppInit) {
        super(xppInit);
    }

    @Override
    public final Hashtable getAttributes() {
        Hashtable h = new Hashtable();
        if (name != null) {
            h.put ("name", name);
        }
        if (type != null) {
            h.put ("type", type);
        }
        return h;
    }

    @Override
    public final List getChildren() {
        // A fresh list is returned, so changes made to it by a caller do not alter the stored
        // effects.
        List<XPOIStubObject> children = new ArrayList<XPOIStubObject>();
        children.addAll(effects);
        return children;
    }

    @Override
    protected final void applyAttribute(String attr, String value, String ns) {
        // The two checks are independent; any other attribute name is ignored and is not written
        // back.
        if (attr.equals("name")) {
            this.name = value;
        }
        if (attr.equals("type")) {
            this.type = value;
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject childObj) {
        if (childObj instanceof XSLFFullRoundtripContainer) {
            final XSLFFullRoundtripContainer effectItem = (XSLFFullRoundtripContainer) childObj;
            effects.add(effectItem);
        }
    }

    @Override
    protected final void onCloned() {
        super.onCloned();
        effects = new ArrayList();
    }
}
