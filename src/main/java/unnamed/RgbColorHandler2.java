/*
 * Reads a DrawingML srgbClr element into an RGB hex color and registers it in the color scheme
 * singleton. The key is the local name of the element that encloses it. The color object is then
 * returned as the current stub.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIColorSchemeColor;
import org.apache.poi.xssf.usermodel.XPOIColorScheme;
import org.apache.poi.xssf.usermodel.XPOIRGBHexColor;
import org.xmlpull.v1.XmlPullParser;

public class RgbColorHandler2
    extends ElementHandler
{
    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "srgbClr");

    @Override
    public final QualifiedName getTagName()
    {
        return qName;
    }

    @Override
    public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject)
    {
        XPOIColorSchemeColor rgbColor = new XPOIRGBHexColor(parser);

        // Registration is skipped when the parent or its name is null. A color inside an element
        // named dk1, for instance, is added under the key dk1.
        if (parentXPOIStubObject != null && parentXPOIStubObject.getQualifiedName() != null)
        {
            XPOIColorScheme.getInstance().addColor(parentXPOIStubObject.getQualifiedName().getLocalName(), rgbColor);
        }

        return rgbColor;
    }
}
