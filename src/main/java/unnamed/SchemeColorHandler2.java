package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIColorSchemeColor;
import org.apache.poi.xssf.usermodel.XPOIColorScheme;
import org.apache.poi.xssf.usermodel.XPOISchemeColor;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a scheme color and registers it in the shared color scheme keyed by the parent element's
 * local name.
 */
public class SchemeColorHandler2
    extends ElementHandler
{
    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "schemeClr");

    @Override
    public final QualifiedName getTagName()
    {
        return qName;
    }

    @Override
    public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject)
    {
        XPOIColorSchemeColor schemeColor = new XPOISchemeColor(parser);

        // Without a parent name there is no key, so registration is skipped.
        if (parentXPOIStubObject != null && parentXPOIStubObject.getQualifiedName() != null)
        {
            XPOIColorScheme.getInstance().addColor(parentXPOIStubObject.getQualifiedName().getLocalName(),
                schemeColor);
        }

        return schemeColor;
    }
}
