/*
 * Handles the spreadsheetml cellXfs element by creating an XPOICellFormatsContainer from the
 * parser and returning it. The interned tag name is built once in the static block.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOICellFormatsContainer;
import org.xmlpull.v1.XmlPullParser;

public final class CellXfsParser extends ElementHandler {
    private static final QualifiedName tag;

    static {
        tag = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "cellXfs");
    }

    @Override
    public final QualifiedName getTagName() {
        return CellXfsParser.tag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser parser, final XPOIStubObject parent) {
        return new XPOICellFormatsContainer(parser);
    }
}
