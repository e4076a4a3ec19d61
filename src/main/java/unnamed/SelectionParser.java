/*
 * Reads the activeCell reference of a selection element, using A1 when it is absent. When the
 * selection's parent object sits under an XPOISheet, it passes a column and a row derived from
 * that reference to the sheet through setDefaultStyle and removeRow. It returns null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.xmlpull.v1.XmlPullParser;

public final class SelectionParser extends ElementHandler {
    private static QualifiedName tag;

    static {
        tag = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "selection");
    }

    public SelectionParser() {
    }

    @Override
    public final QualifiedName getTagName() {
        return SelectionParser.tag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser parser, final XPOIStubObject parent) {
        final XPOIStubObject selection = super.parseElement(parser, parent);
        String value = selection.getAttribute("activeCell");
        if (value == null) {
            // The fallback means a position is derived even when the selection names no active
            // cell.
            value = "A1";
        }
        if (parent != null) {
            // Both values are one less than the numbers CellAddress returns. A null parent skips
            // the sheet update entirely.
            final int n3 = CellAddress.rowNumber(value) - 1;
            final int n2 = CellAddress.columnToNumber(value) - 1;
            // Only applied when the parent's getParent() is an XPOISheet. Otherwise the position is
            // dropped.
            if (parent.getParent() != null && parent.getParent() instanceof XPOISheet) {
                final XPOISheet sheet = (XPOISheet)parent.getParent();
                sheet.setDefaultStyle((short)n2);
                sheet.removeRow(n3);
            }
        }
        return null;
    }
}
