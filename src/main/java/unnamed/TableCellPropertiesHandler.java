/*
 * Turns each tcPr element into a TableCellProperties stub built from the parser. The parent
 * argument is ignored, and nothing is linked to a cell here.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.TableCellProperties;
import org.xmlpull.v1.XmlPullParser;

public final class TableCellPropertiesHandler extends ElementHandler {
    @Override
    public final QualifiedName getTagName() {
        return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tcPr");
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser,
            XPOIStubObject parent) {
        return new TableCellProperties(xmlParser);
    }
}
