/*
 * Wraps a single GraphicData child and exposes the object inside it, which is how a frame reaches
 * its chart, table or OLE content; no attributes are read or written.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

public class Graphic extends XSLFFullRoundtripContainer {

    private GraphicData graphicData;

    public Graphic( XmlPullParser parser ) {
        super( parser );
    }

    @Override
    public final Hashtable getAttributes() {
        return null;
    }

    @Override
    public final List getChildren() {
        List c = new ArrayList();
        if( this.graphicData != null ) {
            c.add( this.graphicData );
        }
        return c;
    }

    @Override
    protected final void applyAttribute( String att, String val, String namespaceURI ) {}

    @Override
    protected final void onChildAdded( XPOIStubObject child ) {
        // Only a GraphicData child is kept; a later one replaces an earlier one, and other
        // children are dropped.
        if( child instanceof GraphicData ) {
            this.graphicData = (GraphicData) child;
        }
    }

    public final XPOIStubObject getGraphicContent() {
        // Null when no GraphicData child was added or when that child holds no object.
        return this.graphicData != null ? this.graphicData.getObject() : null;
    }
}
