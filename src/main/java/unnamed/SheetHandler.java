/*
 * For each sheet element of the workbook, builds a sheet id from the parser, lets it read its
 * body, and adds it to the workbook given at construction. Null is returned, so no stub object is
 * produced for the element.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.model.XPOISheetID;
import org.xmlpull.v1.XmlPullParser;

public final class SheetHandler
    extends ElementHandler
{
    private static QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sheet");
    private ExcelWorkbook workbookContext;

    public SheetHandler(ExcelWorkbook workbookContext)
    {
        this.workbookContext = workbookContext;
       
    }

    @Override
    public final QualifiedName getTagName()
    {
        return qName;
    }


    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject)
    {
        XPOISheetID sheetID = new XPOISheetID(parser);
        sheetID.parseBody();
        workbookContext.addSheetId(sheetID);
        return null;
    } 

}
