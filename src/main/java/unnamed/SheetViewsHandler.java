/*
 * With a sheet parent, runs the base parser over the sheetViews element and then gives the sheet a
 * new, empty sheet views collection. With any other parent it only logs an error. Null is returned
 * either way.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.apache.poi.xssf.usermodel.XPOISheetViews;
import org.xmlpull.v1.XmlPullParser;

public final class SheetViewsHandler
    extends ElementHandler
{
    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sheetViews");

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
            // fail
            AppLog.errorMessage("Parent object must be instance of XPOISheet!");
        }
        else
        {
            // The base parser's stub is discarded, so no attribute of sheetViews reaches the new
            // collection.
            super.parseElement(parser, parentXPOIStubObject);
            XPOISheetViews sheetViews = new XPOISheetViews();
            ( (XPOISheet) parentXPOIStubObject).setSheetViews(sheetViews);
        }

        return null;
    }
}
