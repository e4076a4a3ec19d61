/*
 * Handles the spreadsheetml vertAlign element. When the parent is run properties or a font, it
 * reads the element's val attribute into an XPOIVertAlign and attaches it to that parent.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIFont;
import org.apache.poi.xssf.usermodel.XPOIRunProperties;
import org.apache.poi.xssf.usermodel.XPOIVertAlign;
import org.xmlpull.v1.XmlPullParser;

public final class VertAlignHandler
    extends ElementHandler
{
    private final static QualifiedName vertAlignName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "vertAlign");

    @Override
    public final QualifiedName getTagName()
    {
        return vertAlignName;
    }


    @Override
    public final XPOIStubObject parseElement( XmlPullParser par, XPOIStubObject parent )
    {
        // Run properties and fonts are the only accepted parents; any other parent is logged and
        // the element is dropped without being parsed.
        if( !(parent instanceof XPOIRunProperties) && !(parent instanceof XPOIFont) )
        {
            AppLog.errorMessage( "Parent object must be instance of XPOISheet!" );
        }
        else
        {
            XPOIStubObject sheet = super.parseElement( par, parent );
            // No XPOIVertAlign is built when the base parse yields null or the element lacks a val
            // attribute, so the parent keeps whatever alignment it had.
            if( sheet != null && sheet.hasAttribute( "val" ) )
            {
                XPOIVertAlign vertAlign = new XPOIVertAlign( par );
                String value = sheet.getAttribute( "val" );
                if( value != null )
                {
                    // The two checks are independent string matches; any other value, such as
                    // baseline, attaches an XPOIVertAlign with neither setter called.
                    if( value.equals( "subscript" ) )
                        vertAlign.setSubscript();

                    if( value.equals( "superscript" ) )
                        vertAlign.setSuperscript();
                }
                if (parent instanceof XPOIRunProperties)
                    ((XPOIRunProperties) parent).setVertAlign( vertAlign );
                else if (parent instanceof XPOIFont)
                    ((XPOIFont) parent).setVertAlign( vertAlign );
            }
        }

        // Every branch returns null; the parsed alignment is only reachable through the parent it
        // was attached to.
        return null;
    }
}
