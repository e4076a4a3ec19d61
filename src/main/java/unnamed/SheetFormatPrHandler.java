/*
 * Reads the sheetFormatPr element of a sheet. With a sheet parent, the base parser collects its
 * attributes and defaultRowHeight is parsed as a double and passed to the sheet's setZoom.
 * defaultColWidth, when present, becomes the sheet's default column width. A non-sheet parent only
 * logs an error, and the method returns null on every path that does not throw.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.xmlpull.v1.XmlPullParser;

public final class SheetFormatPrHandler
    extends ElementHandler
{
    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sheetFormatPr");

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

            XPOIStubObject sheetFormatPr = super.parseElement(parser, parentXPOIStubObject);

            String attr = sheetFormatPr.getAttribute("defaultRowHeight");
            if (sheetFormatPr != null && attr != null)
            {
                ((XPOISheet) parentXPOIStubObject).setZoom(Double.parseDouble(attr));                
            } else
            {
                // A missing defaultRowHeight aborts with a RuntimeException, so defaultColWidth is
                // then never read. A non-numeric value in either attribute throws
                // NumberFormatException from Double.parseDouble instead.
                throw new RuntimeException("defaultRowHeightis required for dimension according to 2007 specification!");
            }

            attr = sheetFormatPr.getAttribute("defaultColWidth");
            if (sheetFormatPr != null && attr != null)
            {
                ((XPOISheet) parentXPOIStubObject).setDefaultColWidth(Double.parseDouble(attr));
            }
            
        }

        return null;
    }

}
