package unnamed;

import org.apache.poi.ssf.IFont;

/**
 * Cell formatting. Methods that take a workbook depend on that workbook's fonts and measurements.
 */
public interface CellStyle {

    int getAlignment();
    /**
     * Gives the width for the text length at the given font height, with wrapping on or off.
     */
    int measureWidth(Workbook workbook, short fontHeight, int textLength, boolean wrapTextEnabled);
    int measureHeight(short fontHeight, int textLength, Workbook workbook);
    ColorEntry2 getParseNode();
    String getFormat();
    IFont getFont(Workbook workbook);
    void resetFormat();
    /**
     * The first argument picks the position; the other three give the values to set.
     */
    void setBorder(int pos, int top, int bottom, int left);
    void copyFrom(CellStyle source);
    void setRegion(Workbook wb, int x, int y, int width, int height);
    void setFormat(String formatCode);
    void setFont(IFont font);
    void setHidden(boolean hidden);
    /**
     * Colors are passed as arrays of short components.
     */
    void setBorderColors(short[] rgba);
    boolean isLocked();
    void setBorderStyle(int top, int left, int bottom, int right);
    void setFillPattern(short pattern);
    boolean isShrinkToFit();
    short getIndent();
    void setIndent(short indent);
    void setBorderRgb(short[] rgba);
    boolean isItalic();
    short getRotation();
    void setRotation(short angle);
    boolean isBold();
    short getFontSize();
    void setFontSize(short fontPt);
    short getFontWeight();
    void setFontWeight(short fontWeight);
    short getUnderline();
    short[] getBackgroundColors();
    short getFillPattern();
    void setFillColors(short[] back_rgb);
    boolean isWrapped();
    short[] getFillColors();
    short getVerticalAlignment();
    void setVerticalAlignment(short valign);
    void setFontColors(short[] rgb);
    short[] getFontColors();
    /**
     * Sets the padding, border, fill and margin widths in one call.
     */
    void setMargins(int padding, int border, int fill, int margin);
    void setPadding(int left, int top, int right, int bottom);
    short getBorderTop();
    short getBorderBottom();
    short getBorderLeft();
    short getBorderRight();
    short[] getBorderRgb();
    short[] getBorderColors();
    short getFontIndex();
    short getDataFormatIndex();
    short getIndex();
}
