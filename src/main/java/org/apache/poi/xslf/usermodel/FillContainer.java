/*
 * Base for elements whose only kept content is a single fill. Any parsed child that is a Fill
 * replaces the stored one, and writing emits that fill alone or an empty list. By default the
 * element reports no attributes and ignores parsed ones; both attribute methods are non-final, so
 * subclasses may override them.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

public abstract class FillContainer extends XSLFFullRoundtripContainer {
    private Fill fill;

    public FillContainer(QualifiedName name) {
        super(name);
    }

    public FillContainer(XmlPullParser xppInit) {
        super(xppInit);
    }

    @Override
    public Hashtable getAttributes() {
        return null;
    }

    @Override
    public final List getChildren() {
        List<XPOIStubObject> children = new ArrayList<XPOIStubObject>();
        // With no fill, an empty list is returned rather than null.
        if (fill != null){
            children.add(fill);
        }
        return children;
    }

    @Override
    protected void applyAttribute(String localName, String value, String namespace) {
    }

    @Override
    protected final void onChildAdded(XPOIStubObject xPOIStubObject) {
        if (xPOIStubObject instanceof Fill) {
            fill = (Fill) xPOIStubObject;
        }
    }
}
