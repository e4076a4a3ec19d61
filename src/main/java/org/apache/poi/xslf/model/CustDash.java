/*
 * Wrapper element with no attributes that keeps a single Ds child, the last one added. getChildren
 * returns it alone, or an empty list when there is none.
 */
package org.apache.poi.xslf.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class CustDash extends XSLFFullRoundtripContainer {

    private Ds ds;

    public CustDash() {
        super(DrawingMlNames.custDashName);
    }

    public CustDash(final XmlPullParser xmlp) {
        super(xmlp);
    }

    @Override
	public final Hashtable getAttributes() {
        return null;
    }

    @Override
	public final List getChildren() {
        List children = new ArrayList();
        if (ds != null) {
            children.add(ds);
        }
        return children;
    }

    @Override
	protected final void applyAttribute(String name, String value, String namespace) {
    }

    /**
     * Children other than Ds are not kept here.
     */
    @Override
	protected final void onChildAdded(XPOIStubObject c) {
        if (c instanceof Ds) {
            ds = (Ds)c;
        }
    }
}
