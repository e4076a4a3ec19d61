/*
 * Holds the fontScale and lnSpcReduction integers as nullable values. Each is read from its
 * attribute or left null and returned through its getter; the element has no children.
 */
package org.apache.poi.xslf.usermodel;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class NormalAutoFit extends XSLFFullRoundtripContainer {

    private Integer lnSpcReduction;

    private Integer fontScale;

    public NormalAutoFit() {
        super( DrawingMlNames.normAutofitName );
    }

    public NormalAutoFit( XmlPullParser parser ) {
        super( parser );
    }

    /**
     * Null when the attribute was absent, so callers must handle a missing scale.
     */
    public final Integer getFontScale() {
        return this.fontScale;
    }

    @Override
    public final Hashtable getAttributes() {
        // Only values that were read are included. Hashtable does not keep insertion order, so
        // these lines do not fix the order in which the two attributes come out.
        Hashtable h = new Hashtable();
        if( this.fontScale != null ) {
            h.put( "fontScale", this.fontScale.toString() );
        }
        if( this.lnSpcReduction != null ) {
            h.put( "lnSpcReduction", this.lnSpcReduction.toString() );
        }
        return h;
    }

    @Override
    public final List getChildren() {
        return null;
    }

    @Override
    protected final void applyAttribute( String att, String val, String namespaceURI ) {
        if( att.equals( "lnSpcReduction" ) ) {

            // Whole numbers only; parseInt throws NumberFormatException for other text, such as
            // "90.5".
            this.lnSpcReduction = Integer.parseInt( val );

        }
        else if( att.equals( "fontScale" ) ) {
            this.fontScale = Integer.parseInt( val );
        }
    }

    @Override
    protected final void onChildAdded( XPOIStubObject child ) {}

    public final Integer getLnSpcReduction() {
        return this.lnSpcReduction;
    }
}
