/*
 * Converts a section's stored page, margin and column measures into drawing units by dividing each
 * by 20 (twips to points) and multiplying by the zoom factor held in scale. Column width, offset
 * and spacing follow one rule: with no column definition the text area is a single column, with
 * equal widths the shared spacing is used for every gap, and otherwise each column's own width and
 * space are read. The inset methods combine a margin with the value returned when an optional
 * block is laid out at the text width.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.ColumnDefinition;
import org.apache.poi.xwpf.usermodel.XSectionProperties;

public final class ColumnMetrics {
    /**
     * Read once when the class is initialised, so zoom changes made later are not reflected here.
     */
    private static final float scale = ZoomController4.getMaxZoom2();

    public static float getDefaultGap() {
        return 15.0f;
    }

    public static float getPageWidth(XSectionProperties xSectionProperties) {
        return xSectionProperties.getPageWidth() / 20.0f * scale;
    }

    public static float getColumnWidth(XSectionProperties xSectionProperties, int i) {
        float pageWidth = getPageWidth(xSectionProperties);
        float leftMargin = getLeftMargin(xSectionProperties);
        float rightMargin = getRightMargin(xSectionProperties);
        ColumnDefinition columns = xSectionProperties.getColumnDefinition();
        if (columns != null) {
            int count = columns.getColumnCount();
            // A count of 0 is treated as one column, so the equal-width division below never
            // divides by zero.
            if (count == 0) {
                count = 1;
            }
            // Example with scale 1: page 12240, margins 1440 each, 2 equal columns, spacing 720
            // gives (612 - 144 - 36) / 2 = 216.
            return columns.getEqualWidth().booleanValue() ? (pageWidth - (leftMargin + rightMargin) - (count - 1) * (columns.getSpacingBetweenEqualWidthColumns() / 20.0f * scale)) / count : columns.getColumnWidth(i) / 20.0f * scale;
        }
        // No column definition: the whole space between the margins is one column.
        return pageWidth - (leftMargin + rightMargin);
    }

    public static float getLeftInset(XSectionProperties xSectionProperties, BlockLayout blockLayout) {
        float d = scale * (((float) xSectionProperties.getMarginTop()) / 20.0f);
        float f = blockLayout != null ? scale * 15.0f : 0.0f;
        // With a block this is max(top margin, 30*scale + block layout value), as f and the inline
        // term both add 15*scale; with no block it is max(top margin, 0).
        return Math.max(d, (blockLayout != null ? scale * 15.0f : 0.0f) + (f + getElementInset(xSectionProperties, blockLayout)));
    }

    public static float getAvailableWidth(XSectionProperties xSectionProperties, BlockLayout blockLayout, BlockLayout blockLayout2) {
        float totalWidth = getTotalWidth(xSectionProperties) - getLeftInset(xSectionProperties, blockLayout);
        float f = scale * (((float) xSectionProperties.getMarginBottom()) / 20.0f);
        float f2 = blockLayout2 != null ? scale * 15.0f : 0.0f;
        // The scaled page height minus the leading inset, minus the bottom-side counterpart built
        // the same way from the second block.
        return totalWidth - Math.max(f, (blockLayout2 != null ? scale * 15.0f : 0.0f) + (f2 + getElementInset(xSectionProperties, blockLayout2)));
    }

    public static float getDefaultIndent() {
        return 15.0f;
    }

    public static float getTotalWidth(XSectionProperties xSectionProperties) {
        return scale * (((float) xSectionProperties.getPageHeight()) / 20.0f);
    }

    public static float getColumnOffset(XSectionProperties xSectionProperties, int i) {
        int i2 = 0;
        ColumnDefinition columns = xSectionProperties.getColumnDefinition();
        if (columns == null) {
            return 0.0f;
        }
        columns.getColumnCount();
        // Unequal columns: adds the raw width and following space of every column before i, then
        // converts once, so column 0 starts at 0.
        if (!columns.getEqualWidth().booleanValue()) {
            for (int i3 = 0; i3 < i; i3++) {
                i2 = i2 + columns.getColumnWidth(i3) + columns.getColumnSpace(i3);
            }
            return i2 / 20.0f * scale;
        }
        // Equal columns: each earlier column adds one width plus one gap; with the 216/36 example
        // above, column 1 starts at 252.
        return (columns.getSpacingBetweenEqualWidthColumns() / 20.0f * scale + getColumnWidth(xSectionProperties, i)) * i;
    }

    private static float getElementInset(XSectionProperties xSectionProperties, BlockLayout blockLayout) {
        // The text width is truncated to int before layout; a null block contributes 0.
        return blockLayout == null ? 0.0f : blockLayout.layout((int) getTextWidth(xSectionProperties), true, scale);
    }

    public static float getTextWidth(XSectionProperties xSectionProperties) {
        return getPageWidth(xSectionProperties) - (getLeftMargin(xSectionProperties) + getRightMargin(xSectionProperties));
    }

    public static float getColumnSpacing(XSectionProperties xSectionProperties, int i) {
        ColumnDefinition columns = xSectionProperties.getColumnDefinition();
        if (columns != null) {
            columns.getColumnCount();
            if (columns.getEqualWidth().booleanValue()) {
                return columns.getSpacingBetweenEqualWidthColumns() / 20.0f * scale;
            }
            // Unequal columns use the space recorded for column i itself.
            return columns.getColumnSpace(i) / 20.0f * scale;
        }
        return 0.0f;
    }

    public static float getLeftMargin(XSectionProperties xSectionProperties) {
        return scale * (((float) xSectionProperties.getMarginLeft()) / 20.0f);
    }

    private static float getRightMargin(XSectionProperties xSectionProperties) {
        return scale * (((float) xSectionProperties.getMarginRight()) / 20.0f);
    }
}
