/*
 * Reads a DrawingML sysClr element into a system color and stores it in the color scheme
 * singleton. The key is the local name of the enclosing element. The color is returned as the
 * current stub in all cases.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIColorSchemeColor;
import org.apache.poi.xssf.usermodel.XPOIColorScheme;
import org.apache.poi.xssf.usermodel.XPOISystemColor;
import org.xmlpull.v1.XmlPullParser;

public class SystemColorHandler
    extends ElementHandler
{
    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "sysClr");

    @Override
    public final QualifiedName getTagName()
    {
        return qName;
    }

    @Override
    public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject)
    {
        XPOIColorSchemeColor sysColor = new XPOISystemColor(parser);

        // Storing needs a non-null parent with a qualified name. A system color nested in an
        // element named dk1 would be stored under dk1.
        if (parentXPOIStubObject != null && parentXPOIStubObject.getQualifiedName() != null)
        {
            XPOIColorScheme.getInstance().addColor(parentXPOIStubObject.getQualifiedName().getLocalName(),
                sysColor);
        }

        return sysColor;
    }
}
