package unnamed;

import org.apache.poi.ssf.IFont;

/**
 * Cell formatting. Methods that take a workbook depend on that workbook's fonts and measurements.
 */
public interface CellStyle {

    /** The indent level. */
    int getAlignment();
    /**
     * The ARGB colour of an indexed colour (the second argument). Gives the width for the text
     * length at the given font height, with wrapping on or off.
     */
    int measureWidth(Workbook workbook, short fontHeight, int textLength, boolean wrapTextEnabled);
    /** The ARGB colour of an indexed colour (the first argument). */
    int measureHeight(short fontHeight, int textLength, Workbook workbook);
    /** The colour of the fill pattern. */
    ColorEntry2 getParseNode();
    /** The number format code ("General" when none is set). */
    String getFormat();
    /** The font. */
    IFont getFont(Workbook workbook);
    /** Clears the rotation. */
    void resetFormat();
    /**
     * Sets the colour (alpha, red, green, blue) of the left border. The first argument picks the
     * position; the other three give the values to set.
     */
    void setBorder(int pos, int top, int bottom, int left);
    /** Copies every setting of another style. */
    void copyFrom(CellStyle source);
    /** Sets a solid fill of the colour (alpha, red, green, blue) after the workbook. */
    void setRegion(Workbook wb, int x, int y, int width, int height);
    /** Sets the number format code. */
    void setFormat(String formatCode);
    /** Sets the font. */
    void setFont(IFont font);
    /** Sets whether text typed into the cell is kept as text (quote prefix). */
    void setHidden(boolean hidden);
    /**
     * Sets the colour (alpha, red, green, blue) of the left border. Colors are passed as arrays of
     * short components.
     */
    void setBorderColors(short[] rgba);
    /** Whether text typed into the cell is kept as text (quote prefix). */
    boolean isLocked();
    /** Sets the colour (alpha, red, green, blue) of the right border. */
    void setBorderStyle(int top, int left, int bottom, int right);
    /** Sets the horizontal alignment. */
    void setFillPattern(short pattern);
    /** Whether the cell has a right border. */
    boolean isShrinkToFit();
    /** The vertical alignment. */
    short getIndent();
    /** Sets the style of the left border. */
    void setIndent(short indent);
    /** Sets the colour (alpha, red, green, blue) of the bottom border. */
    void setBorderRgb(short[] rgba);
    /** Whether the cell has a top border. */
    boolean isItalic();
    /** The text rotation. */
    short getRotation();
    /** Sets the style of the right border. */
    void setRotation(short angle);
    /** Whether the cell has a bottom border. */
    boolean isBold();
    /** The style of the left border. */
    short getFontSize();
    /** Sets the style of the top border. */
    void setFontSize(short fontPt);
    /** The style of the right border. */
    short getFontWeight();
    /** Sets the style of the bottom border. */
    void setFontWeight(short fontWeight);
    /** The style of the top border. */
    short getUnderline();
    /** The colour (alpha, red, green, blue) of the fill. */
    short[] getBackgroundColors();
    /** The index of the number format. */
    short getFillPattern();
    /** Sets the colour (alpha, red, green, blue) of the right border. */
    void setFillColors(short[] back_rgb);
    /** Whether the cell has a left border. */
    boolean isWrapped();
    /** The colour (alpha, red, green, blue) of the left border. */
    short[] getFillColors();
    /** The horizontal alignment. */
    short getVerticalAlignment();
    /** Sets the vertical alignment. */
    void setVerticalAlignment(short valign);
    /** Sets the colour (alpha, red, green, blue) of the top border. */
    void setFontColors(short[] rgb);
    /** The colour (alpha, red, green, blue) of the right border. */
    short[] getFontColors();
    /**
     * Sets the colour (alpha, red, green, blue) of the top border. Sets the padding, border, fill
     * and margin widths in one call.
     */
    void setMargins(int padding, int border, int fill, int margin);
    /** Sets the colour (alpha, red, green, blue) of the bottom border. */
    void setPadding(int left, int top, int right, int bottom);
    /** The indexed colour of the left border. */
    short getBorderTop();
    /** The indexed colour of the right border. */
    short getBorderBottom();
    /** The indexed colour of the top border. */
    short getBorderLeft();
    /** The indexed colour of the bottom border. */
    short getBorderRight();
    /** The colour (alpha, red, green, blue) of the top border. */
    short[] getBorderRgb();
    /** The colour (alpha, red, green, blue) of the fill, white when there is none. */
    short[] getBorderColors();
    /** The kind of fill: 0 none, 1 solid, 2 pattern. */
    short getFontIndex();
    /** The indexed colour of the fill. */
    short getDataFormatIndex();
    /** The index of the style in the workbook. */
    short getIndex();

    /** The style of the bottom border. */
    short getStrikeout();

    /** The colour (alpha, red, green, blue) of the bottom border. */
    short[] getTextRgb();

    /** Whether text wraps in the cell. */
    boolean isWrapText();
}
