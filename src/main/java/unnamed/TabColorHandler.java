/*
 * Reads the tabColor element of a sheet into a tab color and stores it in the sheet's properties.
 * Each attribute present among rgb, auto, indexed, theme and tint is copied as a raw string
 * without parsing. A non-sheet parent only logs an error, and null is returned either way.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.apache.poi.xssf.usermodel.XPOITabcolor;
import org.xmlpull.v1.XmlPullParser;

public final class TabColorHandler
    extends ElementHandler
{
    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "tabColor");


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
            XPOIStubObject tabColor = super.parseElement(parser, parentXPOIStubObject);
            XPOITabcolor tabcolor = new XPOITabcolor();

            // A null stub from the base parser still yields a tab color, with no attribute set,
            // and that empty color is stored on the sheet.
            if (tabColor != null)
            {
                String attr = tabColor.getAttribute("rgb");
                if (attr != null)
                {
                    tabcolor.setRgb(attr);
                }

                attr = tabColor.getAttribute("auto");
                if (attr != null)
                {
                    tabcolor.setAuto(attr);
                }

                attr = tabColor.getAttribute("indexed");
                if (attr != null)
                {
                    tabcolor.setIndexed(attr);
                }

                attr = tabColor.getAttribute("theme");
                if (attr != null)
                {
                    tabcolor.setTheme(attr);
                }

                attr = tabColor.getAttribute("tint");
                if (attr != null)
                {
                    tabcolor.setTint(attr);
                }
            }

            // Requires sheet properties set earlier, as the sheetPr handler does. If getSheetPr
            // returns null, this throws NullPointerException.
            XPOISheet sheetStubObject = (XPOISheet) parentXPOIStubObject;
            sheetStubObject.getSheetPr().setTabColor(tabcolor);
        }

        return null;
    }
}
