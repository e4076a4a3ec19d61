/*
 * Turns each trPr element into a TableRowProperties stub; a trHeight child whose parent is this
 * stub gets its height from RowHeightHandler.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.TableRowProperties;
import org.xmlpull.v1.XmlPullParser;

public final class TableRowPropertiesHandler extends ElementHandler {

    @Override
    public final QualifiedName getTagName() {
        return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "trPr");
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser, XPOIStubObject parent) {
        return new TableRowProperties(xmlParser);
    }
}
