/*
 * Collects one row's table properties from a grpprl and writes them back as sprms. applySprms
 * walks the sprms and hands each table sprm's operand to a reader that fills the cell, shading,
 * border, margin and row fields, and toGrpprl emits the same fields again. When writing, the
 * setters fill those fields first, and widths from setCellWidths take the place of the read cell
 * edges. Cell-indexed data depends on cellCount, which only the int constructor and sprmTDefTable
 * set, so sprmTSetBrc entries are kept only for cells already defined.
 */
package org.apache.poi.hwpf.usermodel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import unnamed.Measure;

/**
 * The properties of a .doc table row (TAP), as the table sprms of the row's end mark give them:
 * the cells with their widths, borders, merges and shading (sprmTDefTable with its TC80 array,
 * sprmTDefTableShd, sprmTSetBrc), the row's indent, height, alignment and layout, the table
 * borders in both the Word 97 and the Word 2000 form, and the default cell margins. Borders are
 * kept in the order of the format: top, left, bottom, right, inside horizontal, inside vertical.
 */
public final class TableProperties {

    /**
     * Indexes into borders and borders2000, in the order the border sprms store their six BRCs.
     */
    private static final int TOP = 0, LEFT = 1, BOTTOM = 2, RIGHT = 3, INSIDE_H = 4, INSIDE_V = 5;

    private int cellCount;
    /** The cells' edges (rgdxaCenter), cellCount + 1 of them, as read. */
    private short[] cellBoundaries = new short[1];
    /** The cells' widths, as written. */
    private short[] cellWidths;
    private short rowIndent;
    private int rowHeight;
    /**
     * -1 means not given, and toGrpprl then omits the alignment sprm; layout uses -1 the same way.
     */
    private int justification = -1;
    private byte layout = -1;
    private boolean rightToLeft;
    private TableCellDescriptor[] cells = new TableCellDescriptor[0];
    private ShadingDescriptor2000[] shadings = new ShadingDescriptor2000[0];
    private ShadingDescriptor[] shadings80 = new ShadingDescriptor[0];
    /** Word 2000 cell borders (sprmTSetBrc), [cell][top, left, bottom, right]. */
    private BorderCode2000[][] cellBorders = new BorderCode2000[0][];
    /**
     * Always six entries, filled by the constructor; the Word 2000 ones start as none.
     */
    private final BorderCode[] borders = new BorderCode[6];
    private final BorderCode2000[] borders2000 = new BorderCode2000[6];
    /**
     * These raw lists must hold ColorRef objects, because writeCellBorders casts each element.
     */
    private ArrayList leftColors;
    private ArrayList topColors;
    private ArrayList rightColors;
    private ArrayList bottomColors;
    /**
     * Null until a margin sprm is read or getCellMargins is called.
     */
    private ArrayList<CellSpacing> cellMargins;
    private Measure tableWidth;

    public TableProperties() {
        for (int i = 0; i < 6; i++) {
            borders[i] = new BorderCode();
            borders2000[i] = new BorderCode2000();
            borders2000[i].setNone();
        }
    }

    public TableProperties(int cellCount) {
        this();
        setCellCount(cellCount);
    }

    /**
     * Replaces the cell descriptors and zeroes the edges, so any cells set earlier are dropped.
     */
    private void setCellCount(int count) {
        cellCount = count;
        cellBoundaries = new short[count + 1];
        cells = new TableCellDescriptor[count];
        for (int i = 0; i < count; i++) {
            cells[i] = new TableCellDescriptor();
        }
    }

    /** Reads the table sprms of a PAPX grpprl; other sprms are passed over. */
    public void applySprms(byte[] data, int offset, int length) {
        // The end is clamped to the array, and a sprm needs its two-byte code plus at least one
        // more byte before it is read.
        for (int pos = offset, end = Math.min(offset + length, data.length); pos + 2 < end; ) {
            int sprm = int16(data, pos);
            int n = CharacterProperties.sprmOperandLength(data, pos);
            int op = pos + 2;
            // A truncated operand ends the walk; sprms already read keep their values.
            if (op + n > data.length) {
                return;
            }
            switch (sprm) {
                // Variable operands start with a size field, two bytes for sprmTDefTable and one
                // for the other array sprms, which these calls step over before passing the
                // payload.
                case 0xD608: readDefTable(data, op + 2, n - 2); break;
                case 0xD609: readShadings80(data, op + 1, n - 1); break;
                case 0xD612: readShadings(data, op + 1, n - 1); break;
                case 0xD62F: readCellBorders(data, op + 1, n - 1); break;
                case 0xD605: readBorders80(data, op + 1); break;
                case 0xD613: readBorders(data, op + 1); break;
                case 0x5400: justification = int16(data, op); break;
                case 0x9601: rowIndent = (short) int16(data, op); break;
                case 0x9407: rowHeight = (short) int16(data, op); break;
                // A nonzero stored byte maps to layout 0 (fitted) and zero maps to 1 (fixed);
                // toGrpprl inverts this again.
                case 0x3615: layout = (byte) (data[op] != 0 ? 0 : 1); break;
                case 0x560B: rightToLeft = int16(data, op) != 0; break;
                case 0xD634: readCellMargin(data, op + 1); break;
                // The first operand byte is the width's type and the next two bytes are its value.
                case 0xF614: tableWidth = new Measure((short) int16(data, op + 1), data[op]); break;
                default: break;
            }
            // Unknown sprms are skipped the same way, by their operand length.
            pos = op + n;
        }
    }

    private void readDefTable(byte[] data, int pos, int length) {
        // The first byte is the cell count, followed by count + 1 two-byte edges: 3 cells need 9
        // bytes, and with fewer nothing is changed.
        int count = data[pos] & 0xFF;
        if (1 + 2 * (count + 1) > length) {
            return;
        }
        setCellCount(count);
        for (int i = 0; i <= count; i++) {
            cellBoundaries[i] = (short) int16(data, pos + 1 + 2 * i);
        }
        int tc = pos + 1 + 2 * (count + 1);
        // Each TC80 is 20 bytes, and only whole ones are read, so cells past the data keep their
        // default descriptors.
        for (int i = 0; i < count && tc + 20 <= pos + length; i++, tc += 20) {
            // Bits 0x1 and 0x2 are the horizontal merge, 0x20 and 0x40 the vertical merge, and
            // bits 7-8 the vertical alignment; bytes 2-3 are skipped, and bytes 4-19 hold four
            // BRC80s.
            int flags = int16(data, tc);
            TableCellDescriptor cell = cells[i];
            if ((flags & 0x0001) != 0) {
                cell.setFirstMerged();
            }
            if ((flags & 0x0002) != 0) {
                cell.setMergedCell();
            }
            if ((flags & 0x0020) != 0) {
                cell.setMerged();
            }
            if ((flags & 0x0040) != 0) {
                cell.setMergeStart();
            }
            // For example, flags 0x0080 give alignment 1, centre.
            cell.setVerticalAlign((byte) (flags >> 7 & 3));
            cell.setTopBorder(new BorderCode(int32(data, tc + 4)));
            cell.setLeftBorder(new BorderCode(int32(data, tc + 8)));
            cell.setBottomBorder(new BorderCode(int32(data, tc + 12)));
            cell.setRightBorder(new BorderCode(int32(data, tc + 16)));
        }
    }

    private void readShadings80(byte[] data, int pos, int length) {
        // Two bytes per SHD80, so an odd trailing byte is dropped.
        shadings80 = new ShadingDescriptor[length / 2];
        for (int i = 0; i < shadings80.length; i++) {
            shadings80[i] = new ShadingDescriptor(int16(data, pos + 2 * i));
        }
    }

    private void readShadings(byte[] data, int pos, int length) {
        // Ten bytes per SHD: foreground COLORREF at 0, background COLORREF at 4 and pattern at 8;
        // a 25-byte payload gives 2 shadings.
        shadings = new ShadingDescriptor2000[length / 10];
        for (int i = 0; i < shadings.length; i++) {
            shadings[i] = new ShadingDescriptor2000(int32(data, pos + 10 * i + 4), int16(data, pos + 10 * i + 8));
        }
    }

    /** sprmTSetBrc: cells itcFirst to itcLim, the sides (bits top, left, bottom, right), a BRC. */
    private void readCellBorders(byte[] data, int pos, int length) {
        // Three header bytes plus an 8-byte BRC make 11.
        if (length < 11) {
            return;
        }
        int first = data[pos] & 0xFF;
        int lim = data[pos + 1] & 0xFF;
        int sides = data[pos + 2] & 0xFF;
        BorderCode2000 brc = brc(data, pos + 3);
        // Built only once cells exist, and rebuilt empty whenever it is shorter than cellCount,
        // which drops entries from before a larger sprmTDefTable.
        if (cellBorders.length < cellCount) {
            cellBorders = new BorderCode2000[cellCount][4];
        }
        // Covers cells first to lim - 1, clipped to cellCount; first 1, lim 3 and sides 0x05 set
        // the top and bottom of cells 1 and 2, all sharing one BRC object.
        for (int i = first; i < lim && i < cellCount; i++) {
            for (int side = 0; side < 4; side++) {
                if ((sides & 1 << side) != 0) {
                    cellBorders[i][side] = brc;
                }
            }
        }
    }

    /**
     * Six BRC80s of four bytes each, 24 in all.
     */
    private void readBorders80(byte[] data, int pos) {
        for (int i = 0; i < 6; i++) {
            borders[i] = new BorderCode(int32(data, pos + 4 * i));
        }
    }

    /**
     * Six BRCs of eight bytes each, 48 in all.
     */
    private void readBorders(byte[] data, int pos) {
        for (int i = 0; i < 6; i++) {
            borders2000[i] = brc(data, pos + 8 * i);
        }
    }

    /**
     * BRC layout: a four-byte COLORREF, a width byte, a type byte, then two bytes of flags.
     */
    private static BorderCode2000 brc(byte[] data, int pos) {
        return new BorderCode2000(int32(data, pos), data[pos + 4] & 0xFF, data[pos + 5] & 0xFF, int16(data, pos + 6));
    }

    private void readCellMargin(byte[] data, int pos) {
        if (cellMargins == null) {
            cellMargins = new ArrayList<CellSpacing>();
        }
        // The operand is first cell, limit cell, sides, type and a two-byte value; the cell range
        // is not kept, and each sprm adds one entry, so several sides accumulate.
        cellMargins.add(new CellSpacing(data[pos + 2], (short) int16(data, pos + 4), data[pos + 3]));
    }

    public int getCellCount() {
        return cellCount;
    }

    /** The left edge of the cell; the row's right edge for cellCount. */
    public short getCellBoundary(int index) {
        // Valid from 0 to cellCount; larger indexes throw.
        return cellBoundaries[index];
    }

    public TableCellDescriptor getCell(int index) {
        return cells[index];
    }

    /** The cell's Word 2000 shading, or null when the row gives none. */
    public ShadingDescriptor2000 getShading(int index) {
        // The shading array may be shorter than cellCount, and cells past its end get null.
        return index < shadings.length ? shadings[index] : null;
    }

    /** The cell's Word 97 shading, or null when the row gives none. */
    public ShadingDescriptor getShading80(int index) {
        return index < shadings80.length ? shadings80[index] : null;
    }

    /** The cell's Word 2000 border of the side (0 top, 1 left, 2 bottom, 3 right), or null. */
    public BorderCode2000 getCellBorder(int index, int side) {
        // Sides that no sprmTSetBrc set are null even inside the array.
        return index < cellBorders.length ? cellBorders[index][side] : null;
    }

    /** The row height in twips: positive at least, negative exactly; 0 automatic. */
    public int getRowHeight() {
        return rowHeight;
    }

    public short getRowIndent() {
        return rowIndent;
    }

    public int getJustification() {
        return justification;
    }

    // The table borders, Word 97 form and Word 2000 form.

    public BorderCode getLeftBorder() {
        return borders[LEFT];
    }

    public BorderCode2000 getLeftBorder2000() {
        return borders2000[LEFT];
    }

    public BorderCode getTopBorder() {
        return borders[TOP];
    }

    public BorderCode2000 getTopBorder2000() {
        return borders2000[TOP];
    }

    public BorderCode getBottomBorder() {
        return borders[BOTTOM];
    }

    public BorderCode2000 getBottomBorder2000() {
        return borders2000[BOTTOM];
    }

    public BorderCode getRightBorder() {
        return borders[RIGHT];
    }

    public BorderCode2000 getRightBorder2000() {
        return borders2000[RIGHT];
    }

    public BorderCode getInsideVBorder() {
        return borders[INSIDE_V];
    }

    public BorderCode2000 getInsideVBorder2000() {
        return borders2000[INSIDE_V];
    }

    public BorderCode getInsideHBorder() {
        return borders[INSIDE_H];
    }

    public BorderCode2000 getInsideHBorder2000() {
        return borders2000[INSIDE_H];
    }

    /** Whether the row reads right to left. */
    public boolean isRightToLeft() {
        return rightToLeft;
    }

    /** The layout: 1 fixed, 0 fitted to the contents, -1 not given. */
    public byte getLayout() {
        return layout;
    }

    /** The table's preferred width (sprmTTableWidth), or null. */
    public Measure getTableWidth() {
        return tableWidth;
    }

    /** The default cell margins (the sides 0x0A left and right, 0x05 top and bottom), or null. */
    public ArrayList<CellSpacing> getCellMargins() {
        // Creates the list on first call so callers can add margins, which toGrpprl then writes.
        if (cellMargins == null) {
            cellMargins = new ArrayList<CellSpacing>();
        }
        return cellMargins;
    }

    /** Whether the row gives default cell margins. */
    public boolean hasCellMargins() {
        return cellMargins != null && !cellMargins.isEmpty();
    }

    public void setTopBorder(BorderCode top) {
        borders[TOP] = top;
    }

    public void setLeftBorder(BorderCode left) {
        borders[LEFT] = left;
    }

    public void setBottomBorder(BorderCode bottom) {
        borders[BOTTOM] = bottom;
    }

    public void setRightBorder(BorderCode right) {
        borders[RIGHT] = right;
    }

    public void setInsideHBorder(BorderCode insideH) {
        borders[INSIDE_H] = insideH;
    }

    public void setInsideVBorder(BorderCode insideV) {
        borders[INSIDE_V] = insideV;
    }

    public void setTopBorder(BorderCode2000 top) {
        borders2000[TOP] = top;
    }

    public void setLeftBorder(BorderCode2000 left) {
        borders2000[LEFT] = left;
    }

    public void setBottomBorder(BorderCode2000 bottom) {
        borders2000[BOTTOM] = bottom;
    }

    public void setRightBorder(BorderCode2000 right) {
        borders2000[RIGHT] = right;
    }

    public void setInsideHBorder(BorderCode2000 insideH) {
        borders2000[INSIDE_H] = insideH;
    }

    public void setInsideVBorder(BorderCode2000 insideV) {
        borders2000[INSIDE_V] = insideV;
    }

    /** The row's indent (dxaLeft of its first cell). */
    public void setRowIndent(short indent) {
        rowIndent = indent;
    }

    /** The cells' widths, in twips. */
    public void setCellWidths(short[] widths) {
        cellWidths = widths;
    }

    public void setCells(TableCellDescriptor[] descriptors) {
        cells = descriptors;
    }

    public void setShadings(ShadingDescriptor2000[] cellShadings) {
        shadings = cellShadings;
    }

    public void setRowHeight(int height) {
        rowHeight = height;
    }

    /** The layout: 1 fixed. */
    public void setLayout(byte fixedLayout) {
        layout = fixedLayout;
    }

    /** The row's alignment (0 left, 1 centre, 2 right). */
    public void setJustification(int jc) {
        justification = jc;
    }

    /** The colours of the cells' left borders, one ColorRef per cell. */
    public void setLeftColors(ArrayList colors) {
        leftColors = colors;
    }

    public void setTopColors(ArrayList colors) {
        topColors = colors;
    }

    public void setRightColors(ArrayList colors) {
        rightColors = colors;
    }

    public void setBottomColors(ArrayList colors) {
        bottomColors = colors;
    }

    /**
     * The row's table sprms: the cell edges with a TC80 for each cell, the table borders, the
     * cells' shading and coloured borders, alignment, indent, height, layout and cell margins.
     */
    public byte[] toGrpprl() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // sprmTDefTable is written only when there are cells; rowIndent 100 with widths 2000 and
        // 3000 gives edges 100, 2100, 5100, and a missing width adds 0.
        if (cellCount > 0) {
            short[] edges = cellBoundaries;
            if (cellWidths != null) {
                edges = new short[cellCount + 1];
                edges[0] = rowIndent;
                for (int i = 0; i < cellCount; i++) {
                    edges[i + 1] = (short) (edges[i] + (i < cellWidths.length ? cellWidths[i] : 0));
                }
            }
            // Collects the operand after its size field: the count byte, the edges, then one TC80
            // per cell.
            ByteArrayOutputStream def = new ByteArrayOutputStream();
            def.write(cellCount);
            for (short edge : edges) {
                put(def, edge, 2);
            }
            for (int i = 0; i < cellCount; i++) {
                // Cells beyond the descriptor array are written as default descriptors.
                TableCellDescriptor cell = i < cells.length ? cells[i] : new TableCellDescriptor();
                int flags = (cell.isFirstMerged() ? 0x0001 : 0) | (cell.isMergedCell() ? 0x0002 : 0)
                        | (cell.isMerged() ? 0x0020 : 0) | (cell.isMergeStart() ? 0x0040 : 0)
                        | (cell.getVerticalAlign() & 3) << 7;
                put(def, flags, 2);
                // TC80 bytes 2-3 are written as zero.
                put(def, 0, 2);
                for (BorderCode border : cell.getBorders()) {
                    put(def, border.toInt(), 4);
                }
            }
            // Written with a zero-byte operand, so the two-byte size field follows the code
            // directly; the size counts def plus one byte.
            sprm(out, 0xD608, -1, 0);
            put(out, def.size() + 1, 2);
            out.write(def.toByteArray(), 0, def.size());
        }
        // Both table border sprms are always written, with defaults when nothing was read or set.
        sprm(out, 0xD605, 24, 1);
        for (BorderCode border : borders) {
            put(out, border.toInt(), 4);
        }
        sprm(out, 0xD613, 48, 1);
        for (BorderCode2000 border : borders2000) {
            putBrc(out, border);
        }
        if (shadings.length > 0) {
            // Capped so the size byte stays within 255: 0xFF / 10 is 25, so 30 shadings write only
            // 25.
            int count = Math.min(shadings.length, 0xFF / 10);
            sprm(out, 0xD612, 10 * count, 1);
            for (int i = 0; i < count; i++) {
                ShadingDescriptor2000 shading = shadings[i];
                // Only a given, coloured shading writes its colour; anything else writes an
                // automatic background.
                boolean given = shading != null && shading.isGiven() && shading.hasColor();
                // The foreground is always automatic, and the pattern at the end is 0.
                put(out, 0xFF000000, 4);
                // the fill is the background colour under a clear pattern
                put(out, given ? toColorRef(shading.getBackgroundColor()) : 0xFF000000, 4);
                put(out, 0, 2);
            }
        }
        // Side indexes 0-3 follow the order top, left, bottom, right of getBorders.
        writeCellBorders(out, topColors, 0);
        writeCellBorders(out, leftColors, 1);
        writeCellBorders(out, bottomColors, 2);
        writeCellBorders(out, rightColors, 3);
        if (justification >= 0) {
            sprm(out, 0x5400, justification, 2);
        }
        if (rowIndent != 0) {
            sprm(out, 0x9601, rowIndent, 2);
        }
        if (rowHeight != 0) {
            sprm(out, 0x9407, rowHeight, 2);
        }
        if (layout >= 0) {
            // The inverse of the mapping applied when reading: fixed 1 is stored as 0.
            sprm(out, 0x3615, layout == 1 ? 0 : 1, 1);
        }
        if (cellMargins != null) {
            for (CellSpacing margin : cellMargins) {
                // Each margin becomes one 6-byte sprm covering cells 0 up to cellCount.
                sprm(out, 0xD634, 6, 1);
                out.write(0);
                out.write(cellCount);
                out.write(margin.getSides());
                out.write(margin.getType());
                put(out, margin.getValue(), 2);
            }
        }
        return out.toByteArray();
    }

    /** One sprmTSetBrc a cell for the side: the cell's TC80 border in the colour the list gives. */
    private void writeCellBorders(ByteArrayOutputStream out, ArrayList colors, int side) {
        if (colors == null) {
            return;
        }
        // Stops at the shortest of cellCount, the colour list and the descriptors.
        for (int i = 0; i < cellCount && i < colors.size() && i < cells.length; i++) {
            BorderCode border = cells[i].getBorders()[side];
            // Cells whose TC80 border is not given or is none get no sprm.
            if (!border.isGiven() || border.isNone()) {
                continue;
            }
            sprm(out, 0xD62F, 11, 1);
            out.write(i);
            // Cell range i to i + 1 covers just this cell, and the sides byte has the one bit for
            // this side.
            out.write(i + 1);
            out.write(1 << side);
            // Throws ClassCastException if the list holds anything but ColorRef.
            put(out, ((ColorRef) colors.get(i)).getValue(), 4);
            out.write(border.getLineWidth());
            out.write(border.getBorderType());
            put(out, 0, 2);
        }
    }

    private static void putBrc(ByteArrayOutputStream out, BorderCode2000 border) {
        // A null or none border is written as eight zero bytes.
        if (border == null || border.isNone()) {
            put(out, 0, 4);
            put(out, 0, 2);
            put(out, 0, 2);
            return;
        }
        put(out, border.colorRef(), 4);
        out.write(border.getLineWidth());
        out.write(border.getBorderType());
        put(out, border.flags(), 2);
    }

    /** An RGB colour (0xRRGGBB) as a COLORREF (0x00BBGGRR). */
    private static int toColorRef(int rgb) {
        // Swaps red and blue: 0x112233 becomes 0x332211.
        return (rgb & 0xFF) << 16 | rgb & 0xFF00 | rgb >> 16 & 0xFF;
    }

    /**
     * The code comes first, then the operand in size bytes; size 0 writes only the code.
     */
    private static void sprm(ByteArrayOutputStream out, int code, int operand, int size) {
        put(out, code, 2);
        put(out, operand, size);
    }

    /**
     * Little-endian, keeping only the low size bytes: put(-1, 2) writes FF FF.
     */
    private static void put(ByteArrayOutputStream out, int value, int size) {
        for (int i = 0; i < size; i++) {
            out.write(value >> (8 * i) & 0xFF);
        }
    }

    /**
     * Unsigned, from 0 to 65535; callers cast to short where the field is signed.
     */
    private static int int16(byte[] data, int pos) {
        return (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8;
    }

    /**
     * The high half is shifted up into the top 16 bits, so values with the top bit set come out
     * negative.
     */
    private static int int32(byte[] data, int pos) {
        return int16(data, pos) | int16(data, pos + 2) << 16;
    }
}
