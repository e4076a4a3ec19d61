/*
 * Handles the numPr element in style definitions. Each occurrence yields a new
 * XListPropertiesStyle built from the parser at that element, and the object passed in is not
 * used.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XListPropertiesStyle;
import org.xmlpull.v1.XmlPullParser;

public final class NumPrStyleReader extends ElementHandler {
    @Override
    public final QualifiedName getTagName() {
        return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numPr");
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject object) {
        return new XListPropertiesStyle(parser);
    }
}
