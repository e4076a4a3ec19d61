/*
 * Reads a trHeight element's val attribute into the enclosing TableRowProperties and returns null,
 * so no stub is kept for the element.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.TableRowProperties;
import org.xmlpull.v1.XmlPullParser;

public final class RowHeightHandler extends ElementHandler {
    @Override
    public final QualifiedName getTagName()
    {
      return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "trHeight");
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser,
            XPOIStubObject parent) {
        if (parent instanceof TableRowProperties) {
            // parseInt throws NumberFormatException if val is missing or not a whole number; for
            // example, "360" becomes 360.
            String text = xmlParser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
            ((TableRowProperties) parent).setHeight(Integer.parseInt(text));
        }
        return null;
    }
}
