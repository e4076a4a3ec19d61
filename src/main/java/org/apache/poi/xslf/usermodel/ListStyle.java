/*
 * Collects a default paragraph properties entry, per-level paragraph properties and an optional
 * ExtLst from parsed children, and writes them back in that order. getLevelProperties finds the
 * entry for one level by scanning the level list.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class ListStyle extends XSLFFullRoundtripContainer {

    /**
     * Kept in the order the children arrive, which is also their output order.
     */
    private ArrayList lvlParProps = new ArrayList();

    private ParagraphProperties defPPr;

    private ExtLst extLst;

    public ListStyle() {
        super( DrawingMlNames.lstStyleName );
    }

    public ListStyle( XmlPullParser parser ) {
        super( parser );
    }

    @Override
    public final Hashtable getAttributes() {
        return null;
    }

    @Override
    public final List getChildren() {
        List c = new ArrayList();
        if( this.defPPr != null ) {
            c.add( this.defPPr );
        }
        c.addAll( this.lvlParProps );
        if( this.extLst != null ) {
            c.add( this.extLst );
        }
        return c;
    }

    public final LevelParagraphProperties getLevelProperties( int paragraphLevel ) {

        LevelParagraphProperties paragraphProperties;
        // A linear scan that returns the first entry whose level equals paragraphLevel, so with
        // duplicates the earlier one wins. If nothing matches or the list is empty, the result is
        // null.
        Iterator iter = this.lvlParProps.iterator();

        while( true ) {

            if( iter.hasNext() ) {

                paragraphProperties = (LevelParagraphProperties) iter.next();
                if( paragraphProperties.getParagraphLevel() != paragraphLevel ) {
                    continue;
                }
                break;

            }

            paragraphProperties = null;
            break;

        }
        return paragraphProperties;
    }

    @Override
    protected final void applyAttribute( String att, String val, String namespaceURI ) {}

    @Override
    protected final void onChildAdded( XPOIStubObject child ) {
        // The name test comes before the type tests, so an element with the defPPr name becomes
        // defPPr even if it is a LevelParagraphProperties. It must be a ParagraphProperties, or
        // the cast throws ClassCastException.
        if( child.getQualifiedName().equals( DrawingMlNames.defPPrName ) ) {
            this.defPPr = (ParagraphProperties) child;
        }
        else if( child instanceof LevelParagraphProperties ) {
            this.lvlParProps.add( (LevelParagraphProperties) child );
        }
        else if( child instanceof ExtLst ) {
            this.extLst = (ExtLst) child;
        }
    }

    @Override
    protected final void onCloned() {
        // A clone starts with its own empty level list.
        this.lvlParProps = new ArrayList();
    }
}
