/*
 * Reads the activeTab attribute of a workbookView element and makes that index the active sheet of
 * the workbook given to the constructor. It returns null.
 */
package unnamed;

import java.io.IOException;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public final class WorkbookViewParser extends ElementHandler {
    private static final QualifiedName tag;
    private transient ExcelWorkbook workbook;

    static {
        tag = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "workbookView");
    }

    public WorkbookViewParser(final ExcelWorkbook workbook) {
        this.workbook = workbook;
    }

    @Override
    public final QualifiedName getTagName() {
        return WorkbookViewParser.tag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser parser, final XPOIStubObject parent) {
        final String attributeValue = super.parseElement(parser, parent).getAttribute("activeTab");
        // Without activeTab, index 0 is used. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        int n = 0;
        if (attributeValue != null) {
            n = Integer.parseInt(attributeValue);
        }
        this.workbook.setActiveSheet(n);
        return null;
    }
}
