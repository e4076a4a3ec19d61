/*
 * Base for elements kept verbatim. Parsing passes each attribute to applyAttribute and each child
 * to onChildAdded, and both are stored without checks. getAttributes and getChildren then hand the
 * same content back for writing.
 */
package org.apache.poi.xslf.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

/**
 * An element the model does not look into: its attributes (prefixed names keep their prefix) and
 * its children are kept as they were read and written back unchanged.
 */
public abstract class XSLFRoundtripElement extends XSLFFullRoundtripContainer {
    /**
     * Keyed by the name with its prefix, if any. getAttributes returns this table itself, so a
     * subclass such as Ext edits it in place.
     */
    private Hashtable keptAttributes = new Hashtable();
    private ArrayList keptChildren = new ArrayList();

    protected XSLFRoundtripElement(QualifiedName name) {
        super(name);
    }

    protected XSLFRoundtripElement(XmlPullParser parser) {
        super(parser);
    }

    @Override
    public Hashtable getAttributes() {
        return keptAttributes;
    }

    @Override
    public final List getChildren() {
        // A copy, so callers cannot change the kept children through it.
        return new ArrayList(keptChildren);
    }

    @Override
    protected void applyAttribute(String name, String value, String prefix) {
        // Example: name "uri" with prefix "r" is kept as "r:uri"; a null or empty prefix keeps the
        // bare name.
        keptAttributes.put(prefix == null || prefix.length() == 0 ? name : prefix + ":" + name, value);
    }

    @Override
    protected final void onCloned() {
        // Replaces the shared references with a new table holding the same entries and an empty
        // child list. After this, the two objects share neither.
        keptAttributes = (Hashtable) keptAttributes.clone();
        keptChildren = new ArrayList();
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child) {
        keptChildren.add(child);
    }
}
