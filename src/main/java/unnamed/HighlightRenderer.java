/*
 * Builds a form field's appearance stream. Combo boxes, and widgets without a form field, fall
 * back to the text-field drawing. List boxes paint a filled bar behind each selected option line,
 * then draw all lines, all inside a /Tx marked-content block.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The appearance of a choice field widget. A combo box shows its value like a text field; a list
 * box lists its options one per line with the selected ones on a highlight bar.
 */
final class HighlightRenderer extends TextFieldAppearance
{
    /** The highlight of selected list entries (the usual selection blue). */
    private static final int SELECTION = 0xFF99C1DA;

    HighlightRenderer( WidgetAnnotation annotation )
    {
        super( annotation );
    }

    @Override
    String[] splitLines( String text )
    {
        FormField field = owner.field;
        // Only list boxes split on bare newlines; String.split drops trailing empty strings, so a
        // final newline adds no row.
        if ( field != null && !field.isCombo() )
        {
            return text.split( "\n" );
        }
        return super.splitLines( text );
    }

    @Override
    protected BorderCommand createCommand( DataOutputStream dos ) throws IOException
    {
        FormField field = owner.field;
        if ( field == null || field.isCombo() )
        {
            return super.createCommand( dos );
        }
        writeContent( dos );
        BorderCommand command = new BorderCommand( this );
        String text = getDisplayText();
        command.contents = text;
        Rect3 box = owner.getBounds();
        // A widget turned by a quarter uses its height as width and its width as height; both are
        // the bounds divided by 100.
        boolean turned = owner.order == 90 || owner.order == 270 || owner.order == -90;
        float w = ( turned ? box.height : box.width ) / 100f;
        float h = ( turned ? box.width : box.height ) / 100f;
        String[] lines = text == null ? new String[0] : splitLines( text );
        float size = getFontSize( h );
        float leading = size * 1.15f;
        float pad = getBorderWidth();
        FieldValue value = field.getValue();
        dos.writeBytes( "/Tx BMC\n" );
        for ( int i = 0; i < lines.length; i++ )
        {
            if ( isSelected( value, lines[i] ) )
            {
                float top = h - pad - i * leading;
                dos.writeBytes( DialogFactory.colorOperator( new Color2( SELECTION ), false ) );
                dos.writeBytes( "\n" + DialogFactory.formatNumber( pad, 4 ) + " " + DialogFactory.formatNumber( top - leading, 4 ) + " "
                    + DialogFactory.formatNumber( Math.max( 0, w - 2 * pad ), 4 ) + " " + DialogFactory.formatNumber( leading, 4 ) + " re f\n" );
            }
        }
        // Bars are written first so the text lines are painted over them.
        if ( lines.length > 0 )
        {
            writeLines( dos, lines, w, h );
        }
        dos.writeBytes( "EMC\n" );
        return command;
    }

    /**
     * Matches an option against the value: a string exactly, a name with or without a leading
     * slash, or any entry of an array value; a null value selects nothing.
     */
    private static boolean isSelected( FieldValue value, String option )
    {
        if ( value == null )
        {
            return false;
        }
        if ( value.isString() )
        {
            return option.equals( value.stringValue );
        }
        if ( value.isName() )
        {
            return value.nameValue.matchesName( "/" + option ) || value.nameValue.matchesName( option );
        }
        if ( value.arrayValue != null )
        {
            for ( int i = 0; i < value.arrayValue.length; i++ )
            {
                if ( option.equals( value.arrayValue[i] ) )
                {
                    return true;
                }
            }
        }
        return false;
    }
}
