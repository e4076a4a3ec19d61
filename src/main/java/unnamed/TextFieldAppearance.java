package unnamed;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The appearance of a text field widget: the border and background of BorderDrawer2, and the
 * field's value as one line of text (several for a multiline field) in the /DA font, inside a
 * marked-content section /Tx BMC ... EMC as viewers expect for variable text.
 */
class TextFieldAppearance extends BorderDrawer2
{
    TextFieldAppearance( WidgetAnnotation annotation )
    {
        super( annotation );
    }

    @Override
    String getTypeName()
    {
        return owner.getFontName();
    }

    /** The padding between the border and the text, in points. */
    @Override
    protected float getBorderWidth()
    {
        float bw = owner.getBorderWidth();
        return ( owner.getBorderStyle() == 3 || owner.getBorderStyle() == 4 ) ? 2 * bw + 1 : bw + 1;
    }

    /** The text shown: the field value, masked for a password field. */
    String getDisplayText()
    {
        return owner.getExportValue();
    }

    /** The font size: the /DA size, or for auto size (0) one that fits the box height. */
    final float getFontSize( float boxHeight )
    {
        float size = owner.getFontSizeValue();
        if ( size <= 0 )
        {
            size = Math.max( 4f, Math.min( 12f, ( boxHeight - 2 * getBorderWidth() ) * 0.75f ) );
        }
        return size;
    }

    @Override
    public Vector createPaths( Rect3 rect, int bgArgb, boolean cropRect )
    {
        Vector paths = super.createPaths( rect, bgArgb, cropRect );
        String text = getDisplayText();
        if ( text != null && text.length() > 0 )
        {
            // The value's glyph outlines, one line in a sans-serif face, clipped to the box: an
            // interactive widget is drawn from these elements, not from its saved appearance.
            float pad = getBorderWidth() * ButtonBorderRenderer.PIXELS_PER_POINT;
            float size = Math.min( getFontSize( rect.height / ButtonBorderRenderer.PIXELS_PER_POINT ) * ButtonBorderRenderer.PIXELS_PER_POINT,
                rect.height - 2 * pad );
            if ( size > 0 )
            {
                String line = splitLines( text )[0];
                Paint paint = new Paint();
                paint.setTypeface( Typeface.SANS_SERIF );
                paint.setTextSize( size );
                Path path = new Path();
                paint.getTextPath( line, 0, line.length(), rect.x + pad + size * 0.1f, rect.y + ( rect.height + size * 0.7f ) / 2f, path );
                Path box = new Path();
                box.addRect( rect.x + pad, rect.y + pad, rect.x + rect.width - pad, rect.y + rect.height - pad, Path.Direction.CW );
                path.op( box, Path.Op.INTERSECT );
                paths.addElement( new PdfPathObject( rect, owner.getDefaultColor2().toArgb(), 0f, path, 1, 1, null, null, null ) );
            }
        }
        return paths;
    }

    @Override
    protected BorderCommand createCommand( DataOutputStream dos ) throws IOException
    {
        writeContent( dos );
        BorderCommand command = new BorderCommand( this );
        String text = getDisplayText();
        command.contents = text;
        Rect3 box = owner.getBounds();
        boolean turned = owner.order == 90 || owner.order == 270 || owner.order == -90;
        float w = ( turned ? box.height : box.width ) / 100f;
        float h = ( turned ? box.width : box.height ) / 100f;
        dos.writeBytes( "/Tx BMC\n" );
        if ( text != null && text.length() > 0 )
        {
            writeLines( dos, splitLines( text ), w, h );
        }
        dos.writeBytes( "EMC\n" );
        return command;
    }

    /** The lines of text; only a multiline field (flag 0x1000) keeps line breaks. */
    String[] splitLines( String text )
    {
        FormField field = owner.field;
        if ( field != null && field.hasFlag( 0x1000 ) )
        {
            return text.split( "\r\n|\r|\n" );
        }
        return new String[] { text.replace( '\r', ' ' ).replace( '\n', ' ' ) };
    }

    /** Writes lines top-down from the first baseline, clipped to the area inside the border. */
    final void writeLines( DataOutputStream dos, String[] lines, float w, float h ) throws IOException
    {
        float pad = getBorderWidth();
        float size = getFontSize( h );
        float leading = size * 1.15f;
        float baseline = lines.length == 1 ? ( h - size ) / 2f + size * 0.22f : h - pad - size;
        dos.writeBytes( "q\n" );
        dos.writeBytes( DialogFactory.formatNumber( pad, 4 ) + " " + DialogFactory.formatNumber( pad, 4 ) + " "
            + DialogFactory.formatNumber( Math.max( 0, w - 2 * pad ), 4 ) + " " + DialogFactory.formatNumber( Math.max( 0, h - 2 * pad ), 4 ) + " re W n\n" );
        dos.writeBytes( "BT\n" );
        dos.writeBytes( "/" + owner.getFontName() + " " + DialogFactory.formatNumber( size, 2 ) + " Tf\n" );
        dos.writeBytes( DialogFactory.colorOperator( owner.getDefaultColor2(), false ) );
        dos.write( '\n' );
        dos.writeBytes( DialogFactory.formatNumber( pad + 1, 4 ) + " " + DialogFactory.formatNumber( baseline, 4 ) + " Td\n" );
        for ( int i = 0; i < lines.length; i++ )
        {
            if ( i > 0 )
            {
                dos.writeBytes( "0 " + DialogFactory.formatNumber( -leading, 4 ) + " Td\n" );
            }
            dos.writeBytes( PathOps.toPdfString( lines[i], null, false ) );
            dos.writeBytes( " Tj\n" );
        }
        dos.writeBytes( "ET\n" );
        dos.writeBytes( "Q\n" );
    }
}
