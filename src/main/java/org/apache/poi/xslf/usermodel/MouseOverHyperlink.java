/*
 * Holds an optional HyperlinkSound and an optional extension list for a mouse-over link. It has no
 * attributes, and its children are written with the sound first.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.apache.poi.xslf.model.XSLFRoundtripObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class MouseOverHyperlink extends XSLFFullRoundtripContainer {

    private HyperlinkSound snd;

    private XSLFRoundtripObject extLst;

    public MouseOverHyperlink() {
        super( DrawingMlNames.hlinkMouseOverName );
    }

    public MouseOverHyperlink( XmlPullParser parser ) {
        super( parser );
    }

    @Override
    public final Hashtable getAttributes() {
        return null;
    }

    @Override
    public final List getChildren() {
        List c = new ArrayList();
        if( this.snd != null ) {
            c.add( this.snd );
        }
        if( this.extLst != null ) {
            c.add( this.extLst );
        }
        return c;
    }

    @Override
    protected final void applyAttribute( String att, String val, String namespaceURI ) {}

    @Override
    protected final void onChildAdded( XPOIStubObject child ) {
        // The sound is matched by type and the extension list by qualified name. A later child of
        // either kind replaces the earlier one, and other children are dropped.
        if( child instanceof HyperlinkSound ) {
            this.snd = (HyperlinkSound) child;
        }
        else if( child.getQualifiedName().equals( DrawingMlNames.extLstName ) ) {
            // A child with that name must be an XSLFRoundtripObject, or the cast fails.
            this.extLst = (XSLFRoundtripObject) child;
        }
    }
}
