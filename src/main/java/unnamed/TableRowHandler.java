/*
 * Creates an XTableRow for each tr element with the package context given at construction. Unlike
 * the cell and table handlers it receives no parse context, and the parent is ignored.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XTableRow;
import org.xmlpull.v1.XmlPullParser;

public final class TableRowHandler extends ElementHandler {
    private PackageContext packageContext;

    public TableRowHandler(PackageContext packageContext) {
        this.packageContext = packageContext;
    }

    @Override
    public final QualifiedName getTagName() {
        return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tr");
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser,
            XPOIStubObject parent) {
        return new XTableRow(xmlParser, packageContext);
    }
}
