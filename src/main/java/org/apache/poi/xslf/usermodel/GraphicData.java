/*
 * Holds the uri attribute and the single content object of a graphic, whatever the object's type;
 * the uri is written back only when it was read.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

public class GraphicData extends XSLFFullRoundtripContainer {

    private XPOIStubObject object;

    private String uri;

    public GraphicData( XmlPullParser parser ) {
        super( parser );
    }

    @Override
    public final Hashtable getAttributes() {
        Hashtable h = new Hashtable();
        if( this.uri != null ) {
            h.put( "uri", this.uri );
        }
        return h;
    }

    @Override
    public final List getChildren() {
        List c = new ArrayList();
        if( this.object != null ) {
            c.add( this.object );
        }
        return c;
    }

    @Override
    protected final void applyAttribute( String att, String val, String namespaceURI ) {
        // Other attribute names are ignored and are not written back.
        if( att.equals( "uri" ) ) {

            this.uri = val;

        }
    }

    @Override
    protected final void onChildAdded( XPOIStubObject child ) {
        // Accepts every child without a type check, so the last child added becomes what getObject
        // and getChildren return.
        this.object = child;
    }

    public final XPOIStubObject getObject() {
        return this.object;
    }
}
