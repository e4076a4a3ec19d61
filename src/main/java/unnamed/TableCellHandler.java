/*
 * Creates an XTableCell for each tc element, passing it the package and parse contexts given at
 * construction. The parent is not consulted.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XTableCell;
import org.xmlpull.v1.XmlPullParser;

public final class TableCellHandler extends ElementHandler {
    /**
     * Interned when the handler is built and returned by getTagName.
     */
    private QualifiedName tcTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tc");
    private PackageContext packageContext;
    private ParseContext2 parseContext;

    public TableCellHandler(PackageContext packageContext,
            ParseContext2 parseContext) {
        this.packageContext = packageContext;
        this.parseContext = parseContext;
    }

    @Override
    public final QualifiedName getTagName() {
        return tcTag;
    }

    /**
     * Each call yields a new cell read from the parser's current position.
     */
    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser,
            XPOIStubObject parent) {
        return new XTableCell(xmlParser, packageContext, parseContext);
    }
}
