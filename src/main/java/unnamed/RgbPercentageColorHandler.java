/*
 * Reads a DrawingML scrgbClr element into an RGB percentage color and adds it to the shared color
 * scheme singleton. The key is the enclosing element's local name. The new color is returned as
 * the current stub in every case.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIColorSchemeColor;
import org.apache.poi.xssf.usermodel.XPOIColorScheme;
import org.apache.poi.xssf.usermodel.XPOIRGBPercentageColor;
import org.xmlpull.v1.XmlPullParser;

public class RgbPercentageColorHandler
    extends ElementHandler
{
    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "scrgbClr");

    @Override
    public final QualifiedName getTagName()
    {
        return qName;
    }

    @Override
    public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject)
    {
        XPOIColorSchemeColor rgbColor = new XPOIRGBPercentageColor(parser);

        // A null parent or unnamed parent means the color is not added, only returned. A color
        // inside accent2 would be added under accent2.
        if (parentXPOIStubObject != null && parentXPOIStubObject.getQualifiedName() != null)
        {
            XPOIColorScheme.getInstance().addColor(parentXPOIStubObject.getQualifiedName().getLocalName(), rgbColor);
        }

        return rgbColor;
    }
}
