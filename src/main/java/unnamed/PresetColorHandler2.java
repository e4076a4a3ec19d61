/*
 * Reads a DrawingML prstClr element into a preset color and records it in the shared color scheme
 * singleton. The color is keyed by the local name of the enclosing element. It is returned as the
 * current stub whether or not it was recorded.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIColorSchemeColor;
import org.apache.poi.xssf.usermodel.XPOIColorScheme;
import org.apache.poi.xssf.usermodel.XPOIPresetColor;
import org.xmlpull.v1.XmlPullParser;

public class PresetColorHandler2
    extends ElementHandler
{
    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "prstClr");

    @Override
    public final QualifiedName getTagName()
    {
        return qName;
    }

    @Override
    public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject)
    {
        XPOIColorSchemeColor presetColor = new XPOIPresetColor(parser);

        // With no parent, or a parent without a qualified name, the color is only returned. For
        // example, a color nested in an element named accent1 is stored under accent1.
        if (parentXPOIStubObject != null && parentXPOIStubObject.getQualifiedName() != null)
        {
            XPOIColorScheme.getInstance().addColor(parentXPOIStubObject.getQualifiedName().getLocalName(),
                presetColor);
        }

        return presetColor;
    }
}
