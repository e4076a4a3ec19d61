/*
 * Builds a widget annotation's background and border in two forms from the same owner state. The
 * first form is Android Path objects wrapped in PdfPathObject entries: createPaths adds a
 * background rectangle and an outline, then the style-specific pieces from addBorderPaths. The
 * second form is PDF content-stream operators, written by writeContent, which createCommand calls.
 * Each call reads colors, widths, bounds and the style number afresh from the WidgetAnnotation, so
 * both outputs follow whatever the owner holds at that moment. Style 5 replaces the outline with a
 * bottom line, and styles 3 and 4 add two filled bands in fixed colors.
 */
package unnamed;

import android.graphics.Path;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class BorderDrawer2
{
    /**
     * The annotation whose colors, border style, widths and bounds every method reads; set once by
     * the constructor.
     */
    WidgetAnnotation owner;
    
    BorderDrawer2( WidgetAnnotation annotation )
    {
        this.owner = annotation;
    }

    /**
     * Returns 0 in this class; writeContent reads the owner's getBorderWidth, not this method.
     */
    protected float getBorderWidth()
    {
        return 0;
    }

    /**
     * Returns null in this class.
     */
    String getTypeName()
    {
        return null;
    }
    
    /**
     * Collects objects in the order background, outline, style pieces; cropRect is not read here.
     * With neither color set and a style other than 3 or 4, the returned vector is empty.
     */
    public Vector createPaths( Rect3 rect, int bgArgb, boolean cropRect )
    {
        Vector appPaths = new Vector();
        
        if ( owner.getDefaultColor().isSet() )
        {
            Path path = new Path();
            // The rectangle spans inclusive pixel edges, hence the minus 1: a rect at x 10 of
            // width 50 runs from 10 to 59.
            path.addRect( rect.x, rect.y, rect.x + rect.width - 1, rect.y + rect.height - 1, Path.Direction.CW );
            path.close();
            
            // The background object gets the owner's default color and a stroke width of 0.
            PdfPathObject pathObject = new PdfPathObject( rect, owner.getDefaultColor().toArgb(), 0, path, 1, 4, null, null, null );
            appPaths.addElement( pathObject );
        }

        // Style 5 draws only an underline, added in addBorderPaths
        if ( owner.getColor().isSet() && owner.getBorderStyle() != 5 )
        {
            float borderWidth = owner.getBorderPixels();
            // The outline path is inset by half the stroke width because a stroke is centred on
            // its path: with x 0, width 100 and border 4, hw is 2 and the path runs from 2 to 97,
            // so the stroke covers 0 to 99.
            float hw = borderWidth / 2;
            float leftx = rect.x + hw;
            float topy = rect.y + hw;
            float rightx = rect.x + rect.width - 1 - hw;
            float bottomy = rect.y + rect.height - 1 - hw;
            
            Path path = new Path();
            path.addRect( leftx, topy, rightx, bottomy, Path.Direction.CW );
            path.close();
            
            PdfPathObject pathObject = new PdfPathObject( rect, owner.getColor().toArgb(), borderWidth, path, 2, 4, null, null, null );
            
            appPaths.addElement( pathObject );
        }
        
        // The same rect is passed as both boxes, so the style pieces are placed by, and attached
        // to, one rectangle.
        addBorderPaths( rect, rect, appPaths );
        
        return appPaths;
    }

    /** Writes the appearance stream content: background and border. */
    protected BorderCommand createCommand( DataOutputStream stream ) throws IOException 
    {
        // The operators are written first; the returned BorderCommand only links back to this
        // drawer, with contents left null.
        writeContent( stream );
        return new BorderCommand( this );
    }

    /**
     * basicBbox is only handed to each PdfPathObject, while outerBbox sets every coordinate.
     * Styles other than 3, 4 and 5 add nothing, and style 5 adds nothing while the border color is
     * unset.
     */
    protected void addBorderPaths( Rect3 basicBbox, Rect3 outerBbox, Vector appPaths )
    {
        int style = owner.getBorderStyle();
        
        if ( style == 5 && owner.getColor().isSet() )
        {
            float bw = owner.getBorderPixels();
            float x1 = outerBbox.x;
            float x2 = outerBbox.x + outerBbox.width - 1;
            // The line sits half a stroke above the inclusive bottom edge so the stroke stays
            // inside the box: y 10, height 20 and width 2 give 10 + 20 - 1 - 1 = 28.
            float y = outerBbox.y + outerBbox.height - 1 - bw / 2.0f;
            Path path = new Path();
            path.moveTo( x1, y );
            path.lineTo( x2, y );
            
            PdfPathObject pathObject = new PdfPathObject( basicBbox, owner.getColor().toArgb(), bw, path, 2, 1, null, null, null );
            appPaths.addElement( pathObject );
        }
        else if (( style == 4 ) || ( style == 3 ))
        {
            float bw = owner.getBorderPixels();
            // Corners are inset one border width from the outer box, and each band reaches a
            // further border width toward the centre.
            float x1 = outerBbox.x + bw;
            float y1 = outerBbox.y + bw;
            float x2 = outerBbox.x + outerBbox.width - 1 - bw;
            float y2 = outerBbox.y + outerBbox.height - 1 - bw;
            
            Path path = new Path();
            // The first band runs up the left side and across the top, which is the smaller y
            // because Android path coordinates grow downward; its inner edge, one bw further in,
            // makes a six-point closed polygon.
            path.moveTo( x1, y2 );
            path.lineTo( x1, y1 );
            path.lineTo( x2, y1 );
            path.lineTo( x2 - bw, y1 + bw );
            path.lineTo( x1 + bw, y1 + bw );
            path.lineTo( x1 + bw, y2 - bw );
            path.close();
            // Style 4 gets grey for this band and style 3 white; the opposite band is 0xFFC8C8C8
            // for both styles.
            int color = ( style == 4 ? 0xFF808080 : 0xFFFFFFFF );
            PdfPathObject pathObject = new PdfPathObject( basicBbox, color, bw, path, 1, 6, null, null, null );
            appPaths.addElement( pathObject );
            
            // The second band covers the bottom and right sides and shares the corner points (x1,
            // y2) and (x2, y1) with the first band.
            path = new Path();
            path.moveTo( x1, y2 );
            path.lineTo( x2, y2 );
            path.lineTo( x2, y1 );
            path.lineTo( x2 - bw, y1 + bw );
            path.lineTo( x2 - bw, y2 - bw );
            path.lineTo( x1 + bw, y2 - bw );
            path.close();
            pathObject = new PdfPathObject( basicBbox, 0xFFC8C8C8, bw, path, 1, 6, null, null, null );
            appPaths.addElement( pathObject );
        }
    }

    /**
     * Operators are emitted in a fixed order: colors, optional line width, background fill, style
     * pieces, then the outline. Coordinates start at 0 0, and the later branches divide the
     * bounds' width and height by 100, so 15000 becomes 150.
     */
    protected void writeContent( DataOutputStream dos ) throws IOException
    {
        float borderWidth = owner.getBorderWidth();
        Color2 bg = owner.getDefaultColor();
                
        if ( bg.isSet() )
        {
            // The background color is written with flag false and the border color with flag true,
            // before any path, so the f and S operators below find both colors already set.
            dos.writeBytes( DialogFactory.colorOperator( bg, false ) );
            dos.write( '\n' );
        }
        
        Color2 border = owner.getColor();
        if ( border.isSet() )
        {
            dos.writeBytes( DialogFactory.colorOperator( border, true ) );
            dos.write( '\n' );
        }
        
        // A width of exactly 1 writes no w operator, since 1 is the PDF default line width.
        if ( borderWidth != 1 )
        {
            dos.writeBytes( DialogFactory.formatNumber( borderWidth, 2 ) );
            dos.writeBytes( " w\n" );
        }
        
        Rect3 quad = owner.getBounds();
        
        if ( bg.isSet() )
        {
            // The background fills the whole box from the origin, ahead of every border shape.
            dos.writeBytes( "0 0 " );
            dos.writeBytes( DialogFactory.formatScaledValue( quad.width, 4, 100 ) );
            dos.write( ' ' );
            dos.writeBytes( DialogFactory.formatScaledValue( quad.height, 4, 100 ) );
            dos.writeBytes( " re\n" );
            dos.writeBytes( "f\n" );
        }
        
        int style = owner.getBorderStyle();
        // Style 5 strokes one horizontal line from x 0 to the full width at height bw/2, so with
        // width 2 the stroke spans y 0 to 2, the bottom edge in PDF's upward-growing y.
        if ( style == 5 && owner.getColor().isSet() )
        {
            float bw = owner.getBorderPixels();
            float bottomy = bw / 2;
            float width = quad.width / 100f;
            dos.writeBytes( DialogFactory.colorOperator( owner.getColor(), false ) );
            dos.write( '\n' );
            dos.writeBytes( DialogFactory.formatNumber( 0, 4 ) );
            dos.write( ' ' );
            dos.writeBytes( DialogFactory.formatNumber( bottomy, 4 ) );
            dos.writeBytes( " m\n" );
            dos.writeBytes( DialogFactory.formatNumber( width, 4 ) );
            dos.write( ' ' );
            dos.writeBytes( DialogFactory.formatNumber( bottomy, 4 ) );
            dos.writeBytes( " l\n" );
            dos.writeBytes( "S\n" );
        } else
        if ((style == 4) || (style == 3))
        {
            // This branch takes the owner's getBorderWidth, while addBorderPaths uses
            // getBorderPixels for the same bands.
            float bw = owner.getBorderWidth();
            float x1 = bw;
            float y1 = bw;
            // With width 150 and bw 2, the corners run from x 2 to 148 and from y 2 to the height
            // less 2.
            float x2 = quad.width / 100f - bw;
            float y2 = quad.height / 100f - bw;

            int color = ( style == 4 ? 0xFF808080 : 0xFFFFFFFF );
            
            dos.writeBytes( DialogFactory.colorOperator( new Color2( color ), false ) );
            dos.write( '\n' );

            // The first polygon starts at (x1, x1), equal to (x1, y1) since both are bw, climbs
            // the left side to y2 and runs along the top; y2 is the top here because PDF y grows
            // upward, unlike the path version.
            dos.writeBytes( DialogFactory.formatNumber( x1, 4 ) );
            dos.write( ' ' );
            dos.writeBytes( DialogFactory.formatNumber( x1, 4 ) );
            dos.writeBytes( " m\n" );
            dos.writeBytes( DialogFactory.formatNumber( x1, 4 ) );
            dos.write( ' ' );
            dos.writeBytes( DialogFactory.formatNumber( y2, 4 ) );
            dos.writeBytes( " l\n" );
            dos.writeBytes( DialogFactory.formatNumber( x2, 4 ) );
            dos.write( ' ' );
            dos.writeBytes( DialogFactory.formatNumber( y2, 4 ) );
            dos.writeBytes( " l\n" );
            dos.writeBytes( DialogFactory.formatNumber( x2 - bw, 4 ) );
            dos.write( ' ' );
            dos.writeBytes( DialogFactory.formatNumber( y2 - bw, 4 ) );
            dos.writeBytes( " l\n" );
            dos.writeBytes( DialogFactory.formatNumber( x1 + bw, 4 ) );
            dos.write( ' ' );
            dos.writeBytes( DialogFactory.formatNumber( y2 - bw, 4 ) );
            dos.writeBytes( " l\n" );
            dos.writeBytes( DialogFactory.formatNumber( x1 + bw, 4 ) );
            dos.write( ' ' );
            dos.writeBytes( DialogFactory.formatNumber( (float) y1 + bw, 4 ) );
            dos.writeBytes( " l\n" );
            dos.writeBytes( "f\n" );

            // The second polygon covers the bottom and right sides in 0xFFC8C8C8.
            dos.writeBytes( DialogFactory.colorOperator( new Color2( 0xFFC8C8C8 ), false ) );
            dos.write( '\n' );

            dos.writeBytes( DialogFactory.formatNumber( x1, 4 ) );
            dos.write( ' ' );
            dos.writeBytes( DialogFactory.formatNumber( y1, 4 ) );
            dos.writeBytes( " m\n" );
            dos.writeBytes( DialogFactory.formatNumber( x2, 4 ) );
            dos.write( ' ' );
            dos.writeBytes( DialogFactory.formatNumber( y1, 4 ) );
            dos.writeBytes( " l\n" );
            dos.writeBytes( DialogFactory.formatNumber( x2, 4 ) );
            dos.write( ' ' );
            dos.writeBytes( DialogFactory.formatNumber( y2, 4 ) );
            dos.writeBytes( " l\n" );
            dos.writeBytes( DialogFactory.formatNumber( x2 - bw, 4 ) );
            dos.write( ' ' );
            dos.writeBytes( DialogFactory.formatNumber( y2 - bw, 4 ) );
            dos.writeBytes( " l\n" );
            dos.writeBytes( DialogFactory.formatNumber( x2 - bw, 4 ) );
            dos.write( ' ' );
            dos.writeBytes( DialogFactory.formatNumber( y1 + bw, 4 ) );
            dos.writeBytes( " l\n" );
            dos.writeBytes( DialogFactory.formatNumber( x1 + bw, 4 ) );
            dos.write( ' ' );
            dos.writeBytes( DialogFactory.formatNumber( y1 + bw, 4 ) );
            dos.writeBytes( " l\n" );
            dos.writeBytes( "f\n" );
        }
        
        // The outline is skipped for a zero width and for style 5, whose line was drawn above.
        if ( border.isSet() && borderWidth != 0 && style != 5 )
        {
            // The rectangle starts at half the width and is one full width smaller, so the
            // stroke's outer edge meets the box: width 150 and border 2 give 1 1 148 and the
            // height less 2, then re.
            float hw = borderWidth / 2;
            
            dos.writeBytes( DialogFactory.formatNumber( (float) hw, 4 ) );
            dos.write( ' ' );
            dos.writeBytes( DialogFactory.formatNumber( (float) hw, 4 ) );
            dos.write( ' ' );
            
            // For order values 90, 270 and -90, width and height are written swapped.
            if ( owner.order == 90 || owner.order == 270 || owner.order == -90 )
            {
                dos.writeBytes( DialogFactory.formatNumber( (float) quad.height / 100f - borderWidth, 4 ) );
                dos.write( ' ' );
                dos.writeBytes( DialogFactory.formatNumber( (float) quad.width / 100f - borderWidth, 4 ) );
            } else
            {
                dos.writeBytes( DialogFactory.formatNumber( (float) quad.width / 100f - borderWidth, 4 ) );
                dos.write( ' ' );
                dos.writeBytes( DialogFactory.formatNumber( (float) quad.height / 100f - borderWidth, 4 ) );
            }
            
            dos.writeBytes( " re\n" );
            dos.writeBytes( "S\n" );
        }
    }
}
