/*
 * Leaf element with three optional string attributes, x, y and z, and no children. Values are
 * stored exactly as parsed and written back only when they are set.
 */
package org.apache.poi.xslf.model;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Anchor extends XSLFFullRoundtripContainer {
    private String x;
    private String y;
    private String z;
    
    public Anchor() {
        super(DrawingMlNames.anchorName);
    }
    
    public Anchor(final XmlPullParser xmlp) {
        super(xmlp);
    }

    /**
     * Builds a new table on each call, so an attribute that was never applied is left out rather
     * than written as empty.
     */
    @Override
	public final Hashtable getAttributes() {
        Hashtable attribs = new Hashtable();
        if (x != null) {
            attribs.put("x", x);
        }
        if (y != null) {
            attribs.put("y", y);
        }
        if (z != null) {
            attribs.put("z", z);
        }
        return attribs;
    }

    /**
     * Returns null rather than an empty list.
     */
    @Override
	public final List getChildren() {
        return null;
    }
    
    /**
     * Each name is tested separately and its value is kept as text with no numeric check. The
     * namespace is ignored.
     */
    @Override
	protected final void applyAttribute(String name, String value, String namespace) {            
        if (name.equals("x")) {
            x = value;
        }
        if (name.equals("y")) {
            y = value;
        }
        if (name.equals("z")) {
            z = value;
        }
    }
    
    /**
     * Child elements are ignored.
     */
    @Override
	protected final void onChildAdded(XPOIStubObject c) {
    }
}
