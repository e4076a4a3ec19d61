/*
 * Holds the ordered gradient stops of a stop list. Each parsed GradientStop child is added to one
 * list, and getChildren copies that list out in the same order.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class GradientStopList extends XSLFFullRoundtripContainer {

    private ArrayList gradientStops = new ArrayList();

    public GradientStopList() {
        super( DrawingMlNames.gsLstName );
    }

    public GradientStopList( XmlPullParser parser ) {
        super( parser );
    }

    /**
     * Returns the live list, so changes a caller makes show up in getChildren.
     */
    public final ArrayList getGradientStops() {
        return this.gradientStops;
    }

    @Override
    public final Hashtable getAttributes() {
        return null;
    }

    @Override
    public final List getChildren() {
        List c = new ArrayList();
        c.addAll( this.gradientStops );
        return c;
    }

    @Override
    protected final void applyAttribute( String att, String val, String namespaceURI ) {}

    /**
     * The list must not be null, because getChildren calls addAll on it.
     */
    public final void setGradientStops( ArrayList list ) {
        this.gradientStops = list;
    }

    @Override
    protected final void onChildAdded( XPOIStubObject child ) {
        if( child instanceof GradientStop ) {
            this.gradientStops.add( (GradientStop) child );
        }
    }

    @Override
    protected final void onCloned() {
        this.gradientStops = new ArrayList();
    }
}
