/*
 * Acts on a chartsheet element only when its parent is an XPOISheet. Every other parent is left
 * untouched, and null is returned in every case.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.xmlpull.v1.XmlPullParser;

/**
 * Handles a chartsheet element by calling markAsChartSheet() on the enclosing sheet.
 */
public final class ChartsheetParser extends ElementHandler {
    private static final QualifiedName tag;

    static {
        tag = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "chartsheet");
    }

    @Override
    public final QualifiedName getTagName() {
        return ChartsheetParser.tag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser parser, final XPOIStubObject parent) {
        // instanceof is false for null, so a null parent needs no separate check.
        if (parent instanceof XPOISheet) {
            ((XPOISheet)parent).markAsChartSheet();
        }
        return null;
    }
}
