/*
 * Adds the on-state mark to the border drawing of a check box or radio widget. isOn compares the
 * widget's on-state name with the field value when that value is a name, and otherwise with the
 * widget's appearance state. createPaths adds the mark as an on-screen path sized inside the
 * border. createCommand writes the mark into the content stream as ZaDb text, centred in the box.
 * Neither method adds anything when the button is off.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The appearance of a check box or radio button widget: the border and background, and when the
 * button is on its caption character from ZapfDingbats ("4" check, "l" dot, "8" cross, "u"
 * diamond, "n" square, "H" star), drawn on screen as a path and written as text in /ZaDb.
 */
final class RadioRenderer extends BorderDrawer2
{
    RadioRenderer( WidgetAnnotation annotation )
    {
        super( annotation );
    }

    @Override
    String getTypeName()
    {
        return "ZaDb";
    }

    @Override
    protected float getBorderWidth()
    {
        // One more than the annotation's border width; both the screen path and the written
        // appearance use it to pad the mark inside the border.
        return owner.getBorderWidth() + 1;
    }

    /** Whether the button is on: the field's value names this widget's on state. */
    boolean isOn()
    {
        PdfName on = owner.onState;
        if ( on == null )
        {
            return false;
        }
        // A name value on the field decides; the widget's own appearance state is used only when
        // there is no such value.
        FieldValue value = owner.field != null ? owner.field.getValue() : null;
        if ( value != null && value.isName() )
        {
            return value.nameValue.matchesName( on.getPrefixedName() );
        }
        return owner.appearanceState != null && owner.appearanceState.matchesName( on.getPrefixedName() );
    }

    private String caption()
    {
        // A missing or empty caption falls back to "4", the check mark.
        return owner.caption != null && owner.caption.length() > 0 ? owner.caption : "4";
    }

    @Override
    public Vector createPaths( Rect3 rect, int bgArgb, boolean cropRect )
    {
        // The border and background paths come first, so the mark is drawn over them.
        Vector paths = super.createPaths( rect, bgArgb, cropRect );
        if ( !isOn() )
        {
            return paths;
        }
        // The mark fits in the square left inside the padding: if pad is 2, a 20 by 14 box gives
        // side 10 and r 5.
        float pad = getBorderWidth() * ButtonBorderRenderer.PIXELS_PER_POINT;
        float side = Math.min( rect.width, rect.height ) - 2 * pad;
        // A box no larger than twice the padding gets no mark.
        if ( side <= 0 )
        {
            return paths;
        }
        float cx = rect.x + rect.width / 2f;
        float cy = rect.y + rect.height / 2f;
        float r = side / 2f;
        Path path = new Path();
        // The closed shapes keep mode 1 and stroke 0; the open cross and check set mode 2 and a
        // stroke width taken from side.
        int mode = 1;
        float stroke = 0;
        // Only the first caption character picks the mark, and any character not listed draws the
        // check.
        char c = caption().charAt( 0 );
        switch ( c )
        {
        case 'l':
            path.addCircle( cx, cy, r * 0.6f, Path.Direction.CW );
            break;
        case 'n':
            path.addRect( new RectF( cx - r * 0.6f, cy - r * 0.6f, cx + r * 0.6f, cy + r * 0.6f ), Path.Direction.CW );
            break;
        case 'u':
            path.moveTo( cx, cy - r * 0.7f );
            path.lineTo( cx + r * 0.7f, cy );
            path.lineTo( cx, cy + r * 0.7f );
            path.lineTo( cx - r * 0.7f, cy );
            path.close();
            break;
        case '8':
            path.moveTo( cx - r * 0.6f, cy - r * 0.6f );
            path.lineTo( cx + r * 0.6f, cy + r * 0.6f );
            path.moveTo( cx + r * 0.6f, cy - r * 0.6f );
            path.lineTo( cx - r * 0.6f, cy + r * 0.6f );
            mode = 2;
            stroke = side / 8f;
            break;
        case 'H':
            // Ten points alternate between radius 0.7r and 0.28r, every 36 degrees, starting
            // straight up, which makes a five-pointed star.
            for ( int i = 0; i < 10; i++ )
            {
                double a = -Math.PI / 2 + i * Math.PI / 5;
                float rr = ( i % 2 == 0 ? 0.7f : 0.28f ) * r;
                float x = cx + (float) Math.cos( a ) * rr;
                float y = cy + (float) Math.sin( a ) * rr;
                if ( i == 0 )
                    path.moveTo( x, y );
                else
                    path.lineTo( x, y );
            }
            path.close();
            break;
        default:
            path.moveTo( cx - r * 0.6f, cy );
            path.lineTo( cx - r * 0.15f, cy + r * 0.5f );
            path.lineTo( cx + r * 0.65f, cy - r * 0.55f );
            mode = 2;
            stroke = side / 7f;
            break;
        }
        // Every mark uses the widget's default colour and the full widget rect as its bounds.
        paths.addElement( new PdfPathObject( rect, owner.getDefaultColor2().toArgb(), stroke, path, mode, 1, null, null, null ) );
        return paths;
    }

    @Override
    protected BorderCommand createCommand( DataOutputStream dos ) throws IOException
    {
        // The border content is written first, and it is written even when the button is off.
        writeContent( dos );
        BorderCommand command = new BorderCommand( this );
        if ( !isOn() )
        {
            return command;
        }
        String c = caption();
        command.contents = c;
        Rect3 box = owner.getBounds();
        // When owner.order is 90, 270 or -90, the width and height swap, so the mark is centred in
        // the turned frame.
        boolean turned = owner.order == 90 || owner.order == 270 || owner.order == -90;
        // Bounds are divided by 100, so a width of 2000 gives 20.
        float w = ( turned ? box.height : box.width ) / 100f;
        float h = ( turned ? box.width : box.height ) / 100f;
        float size = owner.getFontSizeValue();
        // Without a set font size, size is 0.8 of the smaller side minus twice the border width,
        // but never below 2: w 20, h 14 and getBorderWidth 2 give (14 - 4) * 0.8 = 8.
        if ( size <= 0 )
        {
            size = Math.max( 2f, ( Math.min( w, h ) - 2 * getBorderWidth() ) * 0.8f );
        }
        // ZapfDingbats check marks are about 0.8 em wide and 0.7 em high.
        float x = ( w - size * 0.8f ) / 2f;
        // This centres the glyph box: w 20 and size 8 give x = (20 - 6.4) / 2 = 6.8.
        float y = ( h - size * 0.7f ) / 2f;
        // q and Q save and restore the graphics state around the BT and ET text object; Td moves
        // to x, y and Tj shows the caption in the colour set just before.
        dos.writeBytes( "q\nBT\n" );
        dos.writeBytes( DialogFactory.colorOperator( owner.getDefaultColor2(), false ) );
        dos.writeBytes( "\n/ZaDb " + DialogFactory.formatNumber( size, 2 ) + " Tf\n" );
        dos.writeBytes( DialogFactory.formatNumber( x, 4 ) + " " + DialogFactory.formatNumber( y, 4 ) + " Td\n" );
        dos.writeBytes( PathOps.toPdfString( c, null, false ) + " Tj\nET\nQ\n" );
        return command;
    }
}
