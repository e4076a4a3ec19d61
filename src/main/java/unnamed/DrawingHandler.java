/*
 * Handles the spreadsheetml drawing element. The base parser first reads the element into a stub
 * object. When the enclosing object is a sheet, the element's id attribute is stored on that sheet
 * as its drawing relationship id.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.xmlpull.v1.XmlPullParser;

public final class DrawingHandler
    extends ElementHandler
{
    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "drawing");


    @Override
    public final QualifiedName getTagName()
    {
        return qName;
    }


    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject)
    {
        XPOIStubObject xpoiObj = super.parseElement(parser, parentXPOIStubObject);

        if (parentXPOIStubObject instanceof XPOISheet)
        {
            String id = xpoiObj.getAttribute("id");

            if(id != null)
            {
                ((XPOISheet) parentXPOIStubObject).setDrawingRId(id);
            }
        }

        // Returns null, so the caller gets no stub for the drawing element. The id survives only
        // on the sheet, and only when the parent was a sheet and the attribute was present.
        return null;
    }
}
