/*
 * Turns each tblPr element into an XTableProperties stub read from the parser, leaving the parent
 * untouched and returning the new stub.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XTableProperties;
import org.xmlpull.v1.XmlPullParser;

public final class TablePropertiesHandler extends ElementHandler {
    @Override
    public final QualifiedName getTagName() {
        return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblPr");
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser,
            XPOIStubObject parent) {
        return new XTableProperties(xmlParser);
    }
}
