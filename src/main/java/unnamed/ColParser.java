/*
 * Turns each col element into an XPOISheet$ColumnRange and adds it to the sheet given through
 * setSheet by calling addRangeToTracker. The one-based min and max attributes become first and
 * last column indexes one lower. The width falls back to the sheet's default width, and hidden,
 * style and outlineLevel are applied only when present. The method returns null.
 */
package unnamed;

import org.apache.poi.xssf.usermodel.XPOISheet$ColumnRange;
import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.xmlpull.v1.XmlPullParser;

public final class ColParser extends ElementHandler {
    private static final QualifiedName tag;
    /**
     * Holds the outlineLevel of the latest col element, or null when that element had none. Each
     * call overwrites it.
     */
    private String        outlineLevel;
    private XPOISheet       sheet;

    static {
        tag = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "col");
    }

    @Override
    public final QualifiedName getTagName() {
        return ColParser.tag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser parser, final XPOIStubObject parent) {
        final XPOIStubObject element = super.parseElement(parser, parent);
        // min and max must both be present and numeric, or Integer.parseInt throws
        // NumberFormatException.
        final int min = Integer.parseInt(element.getAttribute("min"));
        final int max = Integer.parseInt(element.getAttribute("max"));
        this.outlineLevel = element.getAttribute("outlineLevel");

        int n = 0;
        int n2 = 0;
        float f = 0.0f;

        // For min="2" and max="4", the range covers indexes 1 to 3.
        n = min - 1;
        n2 = max - 1;
        // When width is absent, the sheet's getDefaultColumnWidth() value is used. setSheet must come first, or a
        // NullPointerException is thrown.
        f = this.sheet.getDefaultColumnWidth();

        if (element.hasAttribute("width")) {
            f = Float.parseFloat(element.getAttribute("width"));
        }

        final XPOISheet$ColumnRange rng = new XPOISheet$ColumnRange(n, n2, f);    final String            style         = element.getAttribute("style");
        final String            currentHidden = element.getAttribute("hidden");

        if (currentHidden != null) {
            // hidden is parsed as an integer, so "1" hides the range and "0" does not. A value
            // such as "true" throws NumberFormatException.
            rng.setHidden(Boolean.valueOf(Integer.parseInt(currentHidden) != 0));
        }

        if (style != null) {
            rng.setStyleID(Integer.parseInt(style));
        }

        if (this.outlineLevel != null) {
            rng.setOutlineLevelCol(Integer.parseInt(this.outlineLevel));
        }

        this.sheet.addRangeToTracker(rng);

        return null;
    }

    public final void setSheet(final XPOISheet sheet) {
        this.sheet = sheet;
    }
}
