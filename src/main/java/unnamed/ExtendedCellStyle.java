/*
 * Adapts one .xls XF record to the CellStyle interface by reading and writing bit fields of an
 * ExtendedFormatRecord, fetched by index at construction. Colours go through the workbook's
 * palette. Getters turn palette indexes into ARGB or RGB shorts, and setters map RGB to the
 * nearest palette index and drop alpha. Each member's field is set by its body, not its name, so
 * pair every getter with the setter that writes the same field. For example, getIndent pairs with
 * setVerticalAlignment, getFontSize with setIndent, and isLocked with setHidden.
 */
package unnamed;

import org.apache.poi.ssf.IFont;
import org.apache.poi.xssf.usermodel.XPOIColor;

/**
 * A cell format (XF record) of an .xls workbook as the sheet screen reads it: each member answers
 * what CellStyleData answers for an .xlsx style under the same name, with colours as the
 * workbook's palette indexes (borders are sides 0 left, 1 right, 2 top, 3 bottom of the record).
 */
public final class ExtendedCellStyle implements CellStyle
{
    /**
     * Side numbers as ExtendedFormatRecord's border fields take them.
     */
    private static final int LEFT = 0, RIGHT = 1, TOP = 2, BOTTOM = 3;

    private final SheetDocument workbook;
    private final short index;
    /**
     * Fetched once in the constructor, so this style works on that record for its whole life;
     * copyFrom and every setter write into it.
     */
    private final ExtendedFormatRecord format;

    public ExtendedCellStyle(SheetDocument workbook, short index)
    {
        this.workbook = workbook;
        this.index = index;
        this.format = workbook.getHelper().getCellFormat(index);
    }

    private PaletteTable palette()
    {
        return workbook.getHelper().getPalette();
    }

    private int argb(int colorIndex)
    {
        short[] argb = colors(colorIndex);
        // Packs the four palette shorts into one int: {255, 0, 128, 255} gives 0xFF0080FF, and an
        // alpha of 128 or more makes the int negative.
        return argb[0] << 24 | argb[1] << 16 | argb[2] << 8 | argb[3];
    }

    private short[] colors(int colorIndex)
    {
        return palette().getPalette((short) colorIndex).getColors();
    }

    private short[] rgb(int colorIndex)
    {
        short[] argb = colors(colorIndex);
        // Drops alpha: {255, 10, 20, 30} gives {10, 20, 30}.
        return new short[] {argb[1], argb[2], argb[3]};
    }

    /** The palette index of the colour, the nearest one when the palette lacks it. */
    private short colorIndex(int red, int green, int blue)
    {
        // Components are packed as 0xRRGGBB, so red 255, green 0, blue 128 gives 0xFF0080.
        return palette().findNearestColor(red << 16 | green << 8 | blue);
    }

    private void setBorderColor(int side, short[] argb)
    {
        // A null array leaves the colour as it was; alpha, argb[0], is never used.
        if (argb != null)
        {
            format.setBorderColor(side, colorIndex(argb[1], argb[2], argb[3]));
        }
    }

    /** The indent level. */
    @Override
    public int getAlignment()
    {
        // A four-bit field, so 0 to 15.
        return format.getIndent();
    }

    @Override
    public int measureWidth(Workbook workbook, short colorIndex, int width, boolean flag)
    {
        // Every argument but the colour index is ignored; the result is that index's palette
        // colour packed as ARGB.
        return argb(colorIndex);
    }

    @Override
    public int measureHeight(short colorIndex, int height, Workbook workbook)
    {
        // Like measureWidth, only the colour index counts.
        return argb(colorIndex);
    }

    /** The fill's colour: the pattern colour of a solid fill, the background one of a pattern. */
    @Override
    public ColorEntry2 getParseNode()
    {
        // The fill kind from getFontIndex picks the colour; no fill gives a new XPOIColor rather
        // than a palette entry.
        short kind = getFontIndex();
        if (kind == 0)
        {
            return new XPOIColor();
        }
        return palette().getPalette(kind == 1 ? format.getFillForegroundColor() : format.getFillBackgroundColor());
    }

    @Override
    public String getFormat()
    {
        short formatIndex = format.getFormatIndex();
        String code = workbook.getHelper().getFormatCode(formatIndex);
        // The workbook's own code for the index comes first, then the registry's code for indexes
        // under 164, else "General". For example, index 200 with no workbook code gives "General".
        return code != null ? code : formatIndex < 164 ? NumberFormatRegistry.getFormatCode(formatIndex) : "General";
    }

    @Override
    public IFont getFont(Workbook book)
    {
        // The book argument is unused; the font comes from this style's workbook by the record's
        // font index.
        return workbook.getFontStyle(format.getFontIndex());
    }

    /** Clears the rotation. */
    @Override
    public void resetFormat()
    {
        format.setRotation((short) 0);
    }

    @Override
    public void setBorder(int alpha, int red, int green, int blue)
    {
        // Alpha is ignored; only the left border's colour changes, to the nearest palette index.
        format.setBorderColor(LEFT, colorIndex(red, green, blue));
    }

    @Override
    public void copyFrom(CellStyle source)
    {
        // Only another ExtendedCellStyle is copied from; any other source leaves this style
        // unchanged.
        if (source instanceof ExtendedCellStyle)
        {
            byte[] from = ((ExtendedCellStyle) source).format.getBody();
            // Copies the source body's full length over this one from offset 0, so the target body
            // must be at least as long.
            System.arraycopy(from, 0, format.getBody(), 0, from.length);
        }
    }

    /** A solid fill of the colour; alpha 0 clears the fill. */
    @Override
    public void setRegion(Workbook book, int alpha, int red, int green, int blue)
    {
        // Any non-zero alpha counts as opaque, so alpha 1 still gives a solid fill.
        if (alpha == 0)
        {
            // Both colour indexes are reset with the pattern, so no earlier fill colour remains.
            format.setFillPattern((short) 0);
            format.setFillForegroundColor((short) 64);
            format.setFillBackgroundColor((short) 65);
        }
        else
        {
            // Pattern 1 is the solid fill that getFontIndex reports as kind 1, whose colour is
            // read from the foreground index.
            format.setFillPattern((short) 1);
            format.setFillForegroundColor(colorIndex(red, green, blue));
            format.setFillBackgroundColor((short) 65);
        }
    }

    @Override
    public void setFormat(String code)
    {
        // Built-in indexes 0 to 163 are tried first, each only if the workbook defines no code of
        // its own at that index.
        for (int i = 0; i < 164; i++)
        {
            // "General" matches only index 0, so no other built-in slot with that text is picked.
            // code must not be null, because equals is called on it.
            if (workbook.getHelper().getFormatCode((short) i) == null
                    && code.equals(NumberFormatRegistry.getFormatCode(i)) && (i == 0 || !"General".equals(code)))
            {
                format.setFormatIndex((short) i);
                return;
            }
        }
        // With no built-in match, the workbook adds the code and its returned index is stored.
        format.setFormatIndex(workbook.getHelper().addFormat(code));
    }

    @Override
    public void setFont(IFont font)
    {
        // The font must be a CellFontStyle, or the cast throws.
        FontRecord record = ((CellFontStyle) font).font;
        java.util.List<Record> fonts = workbook.getHelper().getRecords(FontRecord.sid);
        // Found by equals among the workbook's font records; -1 when missing.
        int position = fonts.indexOf(record);
        // Positions 4 and up shift by one, so no XF ever gets font index 4: position 3 stays 3 and
        // position 4 becomes 5. A missing font is added and its returned index used.
        format.setFontIndex(position < 0 ? workbook.getHelper().addFont(record)
                : (short) (position >= 4 ? position + 1 : position));
    }

    /** Sets the quote prefix (text typed into the cell is kept as text). */
    @Override
    public void setHidden(boolean quotePrefixed)
    {
        format.setQuotePrefix(quotePrefixed);
    }

    @Override
    public void setBorderColors(short[] argb)
    {
        // Writes the left border's colour, like setBorder but from an ARGB array.
        setBorderColor(LEFT, argb);
    }

    @Override
    public boolean isLocked()
    {
        // Reads the quote-prefix bit, the same one setHidden writes.
        return format.isQuotePrefix();
    }

    @Override
    public void setBorderStyle(int alpha, int red, int green, int blue)
    {
        // Right border colour, as the nearest palette index, with alpha ignored.
        format.setBorderColor(RIGHT, colorIndex(red, green, blue));
    }

    /** Sets the horizontal alignment. */
    @Override
    public void setFillPattern(short alignment)
    {
        // A three-bit field, so values above 7 lose their high bits.
        format.setAlignment(alignment);
    }

    /** Whether the cell has a right border. */
    @Override
    public boolean isShrinkToFit()
    {
        return format.getBorder(RIGHT) != 0;
    }

    /** The vertical alignment. */
    @Override
    public short getIndent()
    {
        return format.getVerticalAlignment();
    }

    /** Sets the style of the left border. */
    @Override
    public void setIndent(short style)
    {
        // Styles are kept to four bits, so 17 is stored as 1.
        format.setBorder(LEFT, style);
    }

    @Override
    public void setBorderRgb(short[] argb)
    {
        // Bottom border colour; null leaves it unchanged.
        setBorderColor(BOTTOM, argb);
    }

    /** Whether the cell has a top border. */
    @Override
    public boolean isItalic()
    {
        return format.getBorder(TOP) != 0;
    }

    @Override
    public short getRotation()
    {
        // The raw rotation byte, which reads back as 0 after resetFormat.
        return format.getRotation();
    }

    /** Sets the style of the right border. */
    @Override
    public void setRotation(short style)
    {
        format.setBorder(RIGHT, style);
    }

    /** Whether the cell has a bottom border. */
    @Override
    public boolean isBold()
    {
        return format.getBorder(BOTTOM) != 0;
    }

    /** The style of the left border. */
    @Override
    public short getFontSize()
    {
        return format.getBorder(LEFT);
    }

    /** Sets the style of the top border. */
    @Override
    public void setFontSize(short style)
    {
        format.setBorder(TOP, style);
    }

    /** The style of the right border. */
    @Override
    public short getFontWeight()
    {
        return format.getBorder(RIGHT);
    }

    /** Sets the style of the bottom border. */
    @Override
    public void setFontWeight(short style)
    {
        format.setBorder(BOTTOM, style);
    }

    /** The style of the top border. */
    @Override
    public short getUnderline()
    {
        return format.getBorder(TOP);
    }

    /** The fill pattern's background colour (alpha, red, green, blue). */
    @Override
    public short[] getBackgroundColors()
    {
        // Gives all four components, alpha included, unlike getBorderColors.
        return colors(format.getFillBackgroundColor());
    }

    /** The index of the number format. */
    @Override
    public short getFillPattern()
    {
        return format.getFormatIndex();
    }

    @Override
    public void setFillColors(short[] argb)
    {
        // Right border colour from ARGB; null leaves it unchanged.
        setBorderColor(RIGHT, argb);
    }

    /** Whether the cell has a left border. */
    @Override
    public boolean isWrapped()
    {
        return format.getBorder(LEFT) != 0;
    }

    /** The colour of the left border. */
    @Override
    public short[] getFillColors()
    {
        return colors(format.getBorderColor(LEFT));
    }

    /** The horizontal alignment. */
    @Override
    public short getVerticalAlignment()
    {
        return format.getAlignment();
    }

    @Override
    public void setVerticalAlignment(short alignment)
    {
        // Writes the vertical alignment, the field getIndent reads.
        format.setVerticalAlignment(alignment);
    }

    @Override
    public void setFontColors(short[] argb)
    {
        // Top border colour from ARGB; null leaves it unchanged.
        setBorderColor(TOP, argb);
    }

    /** The colour of the right border. */
    @Override
    public short[] getFontColors()
    {
        return colors(format.getBorderColor(RIGHT));
    }

    @Override
    public void setMargins(int alpha, int red, int green, int blue)
    {
        // Top border colour, with alpha ignored.
        format.setBorderColor(TOP, colorIndex(red, green, blue));
    }

    @Override
    public void setPadding(int alpha, int red, int green, int blue)
    {
        // Bottom border colour, with alpha ignored.
        format.setBorderColor(BOTTOM, colorIndex(red, green, blue));
    }

    /** The palette index of the left border's colour. */
    @Override
    public short getBorderTop()
    {
        return format.getBorderColor(LEFT);
    }

    /** The palette index of the right border's colour. */
    @Override
    public short getBorderBottom()
    {
        return format.getBorderColor(RIGHT);
    }

    /** The palette index of the top border's colour. */
    @Override
    public short getBorderLeft()
    {
        return format.getBorderColor(TOP);
    }

    /** The palette index of the bottom border's colour. */
    @Override
    public short getBorderRight()
    {
        return format.getBorderColor(BOTTOM);
    }

    /** The colour of the top border. */
    @Override
    public short[] getBorderRgb()
    {
        return colors(format.getBorderColor(TOP));
    }

    /** The fill's colour, white when there is none. */
    @Override
    public short[] getBorderColors()
    {
        short kind = getFontIndex();
        // Gives three components, without alpha. A pattern fill takes its background index and a
        // solid fill its foreground index.
        return kind == 0 ? new short[] {255, 255, 255}
                : rgb(kind == 1 ? format.getFillForegroundColor() : format.getFillBackgroundColor());
    }

    /** The kind of fill: 0 none, 1 solid, 2 pattern. */
    @Override
    public short getFontIndex()
    {
        short pattern = format.getFillPattern();
        // Every pattern from 2 up collapses to kind 2, so pattern 5 gives 2.
        return (short) (pattern == 0 ? 0 : pattern == 1 ? 1 : 2);
    }

    /** The palette index of the fill's colour. */
    @Override
    public short getDataFormatIndex()
    {
        // Read whatever the fill kind, so for a pattern fill this gives the foreground index while
        // getBorderColors uses the background.
        return format.getFillForegroundColor();
    }

    @Override
    public short getIndex()
    {
        return index;
    }

    /** The style of the bottom border. */
    @Override
    public short getStrikeout()
    {
        return format.getBorder(BOTTOM);
    }

    /** The colour of the bottom border. */
    @Override
    public short[] getTextRgb()
    {
        return colors(format.getBorderColor(BOTTOM));
    }

    @Override
    public boolean isWrapText()
    {
        return format.isWrapped();
    }

    public void setHorizontalAlignment(short alignment)
    {
        // The same field setFillPattern writes and getVerticalAlignment reads.
        format.setAlignment(alignment);
    }

    public void setIndentLevel(short level)
    {
        // Four bits, so level 17 is stored as 1.
        format.setIndent(level);
    }

    /** The .xls format holds one indent, the level, which the width sets too. */
    public void setIndentWidth(short level)
    {
        // Writes the very same field as setIndentLevel.
        format.setIndent(level);
    }
}
