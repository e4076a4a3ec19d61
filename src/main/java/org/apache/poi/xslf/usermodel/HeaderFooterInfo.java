/*
 * Holds the dt, ftr, hdr and sldNum flags and an optional ExtLst child. Each flag has three
 * states: null when its attribute was never read, which keeps it out of getAttributes, and
 * otherwise TRUE or FALSE.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class HeaderFooterInfo extends XSLFFullRoundtripContainer {

    private Boolean dt;

    private Boolean ftr;

    private Boolean hdr;

    private Boolean sldNum;

    private ExtLst extLst;

    public HeaderFooterInfo() {
        super( PresentationElements.hf );
    }

    public HeaderFooterInfo( XmlPullParser parser ) {
        super( parser );
    }

    @Override
    public final Hashtable getAttributes() {
        // Only flags that were read appear. Boolean.toString writes them as "true" or "false", so
        // an input of "1" comes back out as "true".
        Hashtable a = new Hashtable();
        if( this.dt != null ) {
            a.put( "dt", this.dt.toString() );
        }
        if( this.ftr != null ) {
            a.put( "ftr", this.ftr.toString() );
        }
        if( this.hdr != null ) {
            a.put( "hdr", this.hdr.toString() );
        }
        if( this.sldNum != null ) {
            a.put( "sldNum", this.sldNum.toString() );
        }
        return a;
    }

    @Override
    public final List getChildren() {
        List c = new ArrayList();
        if( this.extLst != null ) {
            c.add( this.extLst );
        }
        return c;
    }

    @Override
    protected final void applyAttribute( String name, String val, String nsUri ) {
        if( "dt".equals( name ) ) {

            // Only "1" and "true" give TRUE. Any other value, including "0", "True" or null, gives
            // FALSE and does not leave the flag null. Attribute names other than these four are
            // ignored.
            this.dt = ( "1".equals( val ) ) || ( "true".equals( val ) ) ? Boolean.TRUE : Boolean.FALSE;

        }
        else if( "ftr".equals( name ) ) {

            this.ftr = ( "1".equals( val ) ) || ( "true".equals( val ) ) ? Boolean.TRUE : Boolean.FALSE;

        }
        else if( "hdr".equals( name ) ) {

            this.hdr = ( "1".equals( val ) ) || ( "true".equals( val ) ) ? Boolean.TRUE : Boolean.FALSE;

        }
        else if( "sldNum".equals( name ) ) {

            this.sldNum = ( "1".equals( val ) ) || ( "true".equals( val ) ) ? Boolean.TRUE : Boolean.FALSE;

        }
    }

    @Override
    protected final void onChildAdded( XPOIStubObject obj ) {
        // Only an ExtLst child is kept; other children are dropped from output.
        if( obj instanceof ExtLst ) {
            this.extLst = (ExtLst) obj;
        }
    }
}
