/*
 * Handles the spreadsheetml worksheet element, which must sit under an XPOISheet. It builds a stub
 * from the parser, runs its start parsing, and stores it on that sheet.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.xmlpull.v1.XmlPullParser;

public final class WorksheetHandler
    extends ElementHandler
{
    private final static QualifiedName worksheetName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "worksheet");

    @Override
    public final QualifiedName getTagName()
    {
        return worksheetName;
    }


    @Override
    public final XPOIStubObject parseElement( XmlPullParser par, XPOIStubObject parent )
    {
        // Any other parent type only logs an error, leaving no worksheet object set.
        if( !(parent instanceof XPOISheet) )
        {
            AppLog.errorMessage( "Parent object must be instance of XPOISheet!" );
        }
        else
        {
            XPOIStubObject sheet = new XPOIStubObject( par );
            // Start parsing runs before the stub is attached, so the sheet receives an
            // already-initialised object.
            sheet.parseStart( par );
            ((XPOISheet) parent).setWorkSheetObject( sheet );
        }

        // Returns null on both paths; the parent holds the result.
        return null;
    }
}
