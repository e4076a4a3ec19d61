/*
 * Answers for the SpreadsheetML sheetData element, found by its interned qualified name, and
 * builds no object for it.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Handles the sheetData element. It keeps no object of its own, so the rows inside it are read
 * as children of the sheet.
 */
public final class SheetDataHandler extends ElementHandler {

    private static final QualifiedName tag = QualifiedName.intern(
            "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sheetData");

    @Override
    public final QualifiedName getTagName() {
        return tag;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
        // Null is the result for every parser state and every parent, and the parser is not read
        // from here.
        return null;
    }
}
