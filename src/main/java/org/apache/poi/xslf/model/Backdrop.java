/*
 * Container with no attributes of its own that keeps at most one Anchor, Norm, Up and ExtLst child
 * each. Parsed children arrive through onChildAdded, which stores each one by its type.
 * getChildren then returns them in the fixed order anchor, norm, up, extLst, whatever order they
 * were parsed in.
 */
package org.apache.poi.xslf.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Backdrop extends XSLFFullRoundtripContainer {
    private Anchor anchor;
    private Norm norm;
    private Up up;
    private ExtLst extLst;
    
    public Backdrop() {
        super(DrawingMlNames.backdropName);
    }
    
    public Backdrop(final XmlPullParser xmlp) {
        super(xmlp);
    }

    @Override
	public final Hashtable getAttributes() {
        return null;
    }

    @Override
	public final List getChildren() {
        List children = new ArrayList();
        if (anchor != null) {
            children.add(anchor);
        }
        if (norm != null) {
            children.add(norm);
        }
        if (up != null) {
            children.add(up);
        }
        if(extLst!= null) {
            children.add(extLst);
        }
        return children;
    }
    
    /**
     * Attributes are ignored.
     */
    @Override
	protected final void applyAttribute(String name, String value, String namespace) {
    }
    
    @Override
	protected final void onChildAdded(XPOIStubObject c) {
        // A later child of the same type replaces the earlier one. Children of any other type are
        // not kept in a field here, so getChildren leaves them out.
        if (c instanceof Anchor) {
            anchor = (Anchor) c;
        }
        if (c instanceof ExtLst) {
            extLst = (ExtLst) c;
        }
        if (c instanceof Norm) {
            norm = (Norm) c;
        }
        if (c instanceof Up) {
            up = (Up) c;
        }
    }
}
