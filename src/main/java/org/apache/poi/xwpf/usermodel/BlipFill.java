/*
 * Holds a picture fill's embedded-blip reference and its source rectangle. parseBody reads the
 * "embed" attribute of the "blip" child and the l, t, r and b attributes of the "srcRect" child
 * into a PictureFill. The side getters and setters then read and write that same PictureFill.
 */
package org.apache.poi.xwpf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PictureFill;

/**
 * Blip Fill
 */
public class BlipFill extends XPOIStubObject
{
    private static final long serialVersionUID = -8489761161596965311L;
    
    private String blipCstate;
    private String blipEmbed;
    /**
     * Null until a srcRect child is parsed or a side setter runs; until then each side getter
     * reports 0.
     */
    private PictureFill srcRect;
    
    public BlipFill()
    {
        super();
    }

    public BlipFill( XmlPullParser parser )
    {
        super( parser );
    }

    public final int getTop()
    {
        return srcRect != null ? srcRect.offsetY : 0;
    }

    public final String getBlipEmbed()
    {
        return blipEmbed;
    }
    
    public final void parseBody()
    {
        XPOIStubObject blip = getChild( "blip" );
        if ( blip != null )
        {
            blipEmbed = blip.getAttribute( "embed" );
        }
        
        XPOIStubObject srcRectObject = getChild( "srcRect" );
        if( srcRectObject != null ) {
            // A missing attribute leaves its PictureFill field as the new object holds it, and a
            // present value must be a decimal integer or parseInt throws NumberFormatException.
            // Example: t="12000" makes getTop return 12000.
            srcRect = new PictureFill( this, ( byte ) 0 );
            String baseLeftStr = srcRectObject.getAttribute( "l" );
            if( baseLeftStr != null )
                srcRect.offsetX = Integer.parseInt( baseLeftStr );
            String baseTopStr = srcRectObject.getAttribute( "t" );
            if( baseTopStr != null )
                srcRect.offsetY = Integer.parseInt( baseTopStr );
            String baseRightStr = srcRectObject.getAttribute( "r" );
            if( baseRightStr != null )
                srcRect.extentX = Integer.parseInt( baseRightStr );
            String baseBottomStr = srcRectObject.getAttribute( "b" );
            if( baseBottomStr != null )
                srcRect.extentY = Integer.parseInt( baseBottomStr );
        }
    }

    public final void setTop( int top )
    {
        // Created on first use so one side can be set without a parsed srcRect; the other three
        // sides keep their initial values.
        if( srcRect == null )
            srcRect = new PictureFill( this, ( byte ) 0 );
        srcRect.offsetY = top;
    }

    public final void setBlipEmbed( String blipEmbed )
    {
        this.blipEmbed = blipEmbed;
    }

    public final int getBottom()
    {
        return srcRect != null ? srcRect.extentY : 0;
    }

    public final void setBottom( int bottom )
    {
        if( srcRect == null )
            srcRect = new PictureFill( this, ( byte ) 0 );
        srcRect.extentY = bottom;
    }

    public final int getLeft()
    {
        return srcRect != null ? srcRect.offsetX : 0;
    }

    public final void setLeft( int left )
    {
        if( srcRect == null )
            srcRect = new PictureFill( this, ( byte ) 0 );
        srcRect.offsetX = left;
    }

    public final int getRight()
    {
        return srcRect != null ? srcRect.extentX : 0;
    }

    public final void setRight( int right )
    {
        if( srcRect == null )
            srcRect = new PictureFill( this, ( byte ) 0 );
        srcRect.extentX = right;
    }
}
