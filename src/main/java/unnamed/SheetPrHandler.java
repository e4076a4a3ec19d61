/*
 * Gives the enclosing sheet a new, empty sheet properties object for each sheetPr element. No
 * attribute is read. A non-sheet parent only logs an error, and null is returned in both cases.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.apache.poi.xssf.usermodel.XPOISheetPr;
import org.xmlpull.v1.XmlPullParser;

public final class SheetPrHandler
    extends ElementHandler
{
    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sheetPr");


    @Override
    public final QualifiedName getTagName()
    {
        return qName;
    }


    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject)
    {
        if ( !(parentXPOIStubObject instanceof XPOISheet))
        {
            //fail
            AppLog.errorMessage("Parent object must be instance of XPOISheet!");
        }
        else
        {
            // The tab color handler reads this object back through getSheetPr. It must therefore
            // be set before a tabColor element of the same sheet is handled.
            XPOISheetPr sheetPr = new XPOISheetPr();
            ((XPOISheet) parentXPOIStubObject).setSheetPr(sheetPr);
        }

        return null;
    }
}
