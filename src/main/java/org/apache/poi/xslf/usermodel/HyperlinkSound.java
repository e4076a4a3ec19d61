/*
 * Carries a sound reference through its builtIn, embed and name attributes. It has no parser
 * constructor and keeps no children, and getChildren returns null rather than an empty list.
 */
package org.apache.poi.xslf.usermodel;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;

import unnamed.DrawingMlNames;

public class HyperlinkSound extends XSLFFullRoundtripContainer {

    private Boolean builtIn;

    private String embed;

    private String name;

    public HyperlinkSound() {
        super( DrawingMlNames.sndName );
    }

    @Override
    public final Hashtable getAttributes() {
        Hashtable h = new Hashtable();
        if( this.builtIn != null ) {
            h.put( "builtIn", this.builtIn.toString() );
        }
        if( this.embed != null ) {
            // The value is stored from the parsed embed attribute but written under the prefixed
            // name r:embed.
            h.put( "r:embed", this.embed );
        }
        if( this.name != null ) {
            h.put( "name", this.name );
        }
        return h;
    }

    @Override
    public final List getChildren() {
        return null;
    }

    @Override
    protected final void applyAttribute( String att, String val, String namespaceURI ) {
        if( att.equals( "builtIn" ) ) {

            // Only "true" or "1" give true; any other text gives false.
            this.builtIn = ( ( val.equals( "true" ) ) || ( val.equals( "1" ) ) );

        }
        else if( att.equals( "embed" ) ) {

            this.embed = val;

        }
        else if( att.equals( "name" ) ) {

            this.name = val;

        }

    }

    @Override
    protected final void onChildAdded( XPOIStubObject child ) {}
}
