/*
 * Reads the DrawingML theme element through the base parser. When the element has a name
 * attribute, that name is recorded in the shared color scheme singleton. Null is returned, so the
 * theme element yields no stub object.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIColorScheme;
import org.xmlpull.v1.XmlPullParser;

public final class ThemeHandler
    extends ElementHandler
{
    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "theme");

    @Override
    public final QualifiedName getTagName()
    {
        return qName;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject)
    {
        XPOIStubObject themeObj = super.parseElement(parser, parentXPOIStubObject);
        String attr = themeObj.getAttribute("name");

        if (attr != null)
        {
            XPOIColorScheme.getInstance().setThemeName(attr);
        }

        return null;
    }
}
