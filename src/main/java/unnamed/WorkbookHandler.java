/*
 * Handles the spreadsheetml workbook element by wrapping it in a stub object and handing it to the
 * ExcelWorkbook given at construction.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public final class WorkbookHandler
    extends ElementHandler
{
    private static QualifiedName workbookName =
        QualifiedName.intern( "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "workbook" );
    /**
     * Receives the workbook stub from each parse call.
     */
    private ExcelWorkbook bookHandler;


    public WorkbookHandler( ExcelWorkbook bookHandler )
    {
        this.bookHandler = bookHandler;
    }


    @Override
    public final QualifiedName getTagName()
    {
        return workbookName;
    }

    @Override
    public final XPOIStubObject parseElement( XmlPullParser par,
                                              XPOIStubObject parent )
    {
        // The parent argument is ignored, so a workbook element is accepted under any parent.
        XPOIStubObject workbook = new XPOIStubObject( par );
        bookHandler.setWorkbookPart( workbook );
        return workbook;
    }
}
