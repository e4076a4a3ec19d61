/*
 * Models one gradient stop: an integer position and at most one Color. The position comes from the
 * pos attribute through applyAttribute or from setPos, and the color from a parsed Color child or
 * setColor. getAttributes and getChildren hand both back out and leave out whichever is unset.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Color;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class GradientStop extends XSLFFullRoundtripContainer {

    private Integer pos;

    private Color color;

    public GradientStop() {
        super( DrawingMlNames.gsName );
    }

    public GradientStop( XmlPullParser parser ) {
        super( parser );
    }

    /**
     * Requires pos to be set first, because unboxing a null Integer throws NullPointerException;
     * the int is widened to float, so 50000 becomes 50000.0.
     */
    public final float getPos() {
        return this.pos.intValue();
    }

    @Override
    public final Hashtable getAttributes() {
        Hashtable h = new Hashtable();
        if( this.pos != null ) {
            h.put( "pos", this.pos.toString() );
        }
        return h;
    }

    @Override
    public final List getChildren() {
        List c = new ArrayList();
        if( this.color != null ) {
            c.add( this.color );
        }
        return c;
    }

    public final Color getColor() {
        return this.color;
    }

    public final void setPos( int i ) {
        this.pos = i;
    }

    @Override
    protected final void applyAttribute( String att, String val, String namespaceURI ) {
        if( att.equals( "pos" ) ) {

            // parseInt throws NumberFormatException for text that is not a whole number, such as
            // "50.5".
            this.pos = Integer.parseInt( val );

        }
    }

    public final void setColor( Color c ) {
        this.color = c;
    }

    @Override
    protected final void onChildAdded( XPOIStubObject child ) {
        // A later Color replaces an earlier one, and children of other types are not kept, so
        // getChildren never returns them.
        if( child instanceof Color ) {
            this.color = (Color) child;
        }
    }
}
