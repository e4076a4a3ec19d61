/*
 * Creates an XTable for each tbl element from the parser, with the package and parse contexts
 * given at construction.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XTable;
import org.xmlpull.v1.XmlPullParser;

public final class TableHandler extends ElementHandler {
    private PackageContext packageContext;
    private ParseContext2 parseContext;
    private StyleRegistry tableContext;

    public TableHandler(PackageContext packageContext,
            ParseContext2 parseContext, StyleRegistry tableContext) {
        this.packageContext = packageContext;
        this.parseContext = parseContext;
        this.tableContext = tableContext;
    }

    @Override
    public final QualifiedName getTagName() {
        return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tbl");
    }

    /**
     * Each call builds a new table, and the parent is ignored, so placing the table in its
     * container happens outside this method.
     */
    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser,
            XPOIStubObject parent) {
        return new XTable(xmlParser, packageContext, parseContext);
    }
}
