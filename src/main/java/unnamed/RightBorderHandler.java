/*
 * Builds a right border object for each right element from the parser and the border set held in a
 * static field. setBorders must be called before parsing. The value is shared by every instance of
 * this class until it is replaced, and without a prior call the border is built with null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOICellBorders;
import org.apache.poi.xssf.usermodel.XPOIRightBorder;
import org.xmlpull.v1.XmlPullParser;

public final class RightBorderHandler
    extends ElementHandler
{
    private static XPOICellBorders borders;

    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "right");

    public static void setBorders(XPOICellBorders borders)
    {
        RightBorderHandler.borders = borders;
    }

    @Override
    public final QualifiedName getTagName()
    {
        return qName;
    }


    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentStubObject)
    {
        XPOIStubObject xpoiObj = new XPOIRightBorder(parser, borders);
        return xpoiObj; 
    }
}
