/*
 * Holds the ang and scaled attributes of a linear gradient as nullable values. Each is written
 * back only if it was parsed or set, and the element has no children.
 */
package org.apache.poi.xslf.usermodel;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class LinearGradientFill extends XSLFFullRoundtripContainer {

    private Integer ang;

    private Boolean scaled;

    public LinearGradientFill() {
        super( DrawingMlNames.linName );
    }

    public LinearGradientFill( XmlPullParser parser ) {
        super( parser );
    }

    /**
     * Null when ang was never read or set.
     */
    public final Integer getAng() {
        return this.ang;
    }

    @Override
    public final Hashtable getAttributes() {
        Hashtable h = new Hashtable();
        if( this.ang != null ) {
            h.put( "ang", this.ang.toString() );
        }
        if( this.scaled != null ) {
            h.put( "scaled", this.scaled.toString() );
        }
        return h;
    }

    @Override
    public final List getChildren() {
        // Returns null, not an empty list, so there are no children to write.
        return null;
    }

    public final void setAng( Integer angle ) {
        this.ang = angle;
    }

    @Override
    protected final void applyAttribute( String att, String val, String namespaceURI ) {
        if( att.equals( "ang" ) ) {

            // parseInt accepts only whole numbers and throws NumberFormatException otherwise.
            this.ang = Integer.parseInt( val );

        }
        else if( att.equals( "scaled" ) ) {

            // Only "true" or "1" mean true; other text, such as "0" or "yes", means false.
            this.scaled = ( ( val.equals( "true" ) ) || ( val.equals( "1" ) ) );
        }
    }

    @Override
    protected final void onChildAdded( XPOIStubObject child ) {}
}
