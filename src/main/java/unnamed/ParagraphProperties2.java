/*
 * Holds one section's layout as plain fields that start at the format's defaults. The reading
 * constructor fills them from a SEPX's sprms, and toGrpprl writes them back as sprms using the
 * same codes and operand sizes, so a value read and written again keeps its meaning. The setters
 * let a writer change the layout before toGrpprl is called.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

import org.apache.poi.hwpf.usermodel.CharacterProperties;

/**
 * The properties of a .doc section (SEP), as the sprms of its SEPX give them: the kind of break
 * that starts it, the page size and orientation, the margins, the columns, whether the first
 * page has its own header and the vertical alignment. A property that no sprm sets keeps the
 * format's default (a Letter page with one-inch and 1.25-inch margins).
 */
public final class ParagraphProperties2 {

    /** Break kind (bkc): 0 continuous, 1 new column, 2 new page, 3 even page, 4 odd page. */
    private int breakKind = 2;
    private boolean titlePage;
    private int columns = 1;
    private int columnSpacing = 720;
    private int pageWidth = 12240;
    private int pageHeight = 15840;
    private boolean landscape;
    private int marginLeft = 1800;
    private int marginRight = 1800;
    private int marginTop = 1440;
    private int marginBottom = 1440;
    private int gutter;
    private int headerDistance = 720;
    private int footerDistance = 720;
    /** Vertical alignment (vjc): 0 top, 1 centre, 2 justified, 3 bottom. */
    private int verticalAlignment;

    public ParagraphProperties2() {
    }

    /** Reads the sprms of a SEPX. */
    public ParagraphProperties2(byte[] data, int offset, int length) {
        // Stops once fewer than three bytes remain before end, and end is clamped to the array, so
        // a length that runs past the data only shortens the scan.
        for (int pos = offset, end = Math.min(offset + length, data.length); pos + 2 < end; ) {
            int sprm = (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8;
            int n = CharacterProperties.sprmOperandLength(data, pos);
            int op = pos + 2;
            int value = 0;
            // Assembles the operand little-endian from at most its first four bytes, reading past
            // the array as zero; operand bytes D0 02 give 0x02D0 = 720.
            for (int i = Math.min(n, 4) - 1; i >= 0; i--) {
                value = value << 8 | (op + i < data.length ? data[op + i] & 0xFF : 0);
            }
            // Signed 16-bit view for the fields that may be negative: operand bytes FF FF give -1
            // here but 65535 through value & 0xFFFF.
            short word = (short) value;
            switch (sprm) {
                case 0x3009: breakKind = value; break;
                case 0x300A: titlePage = value != 0; break;
                // The stored count is one less than the columns, so 0 means one column; toGrpprl
                // subtracts one again.
                case 0x500B: columns = word + 1; break;
                case 0x900C: columnSpacing = word; break;
                case 0x301A: verticalAlignment = value; break;
                // Only operand 2 means landscape; toGrpprl writes 2 or 1 back.
                case 0x301D: landscape = value == 2; break;
                case 0xB01F: pageWidth = value & 0xFFFF; break;
                case 0xB020: pageHeight = value & 0xFFFF; break;
                case 0xB021: marginLeft = value & 0xFFFF; break;
                case 0xB022: marginRight = value & 0xFFFF; break;
                case 0x9023: marginTop = word; break;
                case 0x9024: marginBottom = word; break;
                case 0xB025: gutter = value & 0xFFFF; break;
                case 0xB017: headerDistance = value & 0xFFFF; break;
                case 0xB018: footerDistance = value & 0xFFFF; break;
                default: break;
            }
            // Skipping by the operand length also steps over unknown sprms, which the default case
            // ignores.
            pos = op + n;
        }
    }

    /** The properties as the sprms of a SEPX. */
    public byte[] toGrpprl() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        sprm(out, 0x3009, breakKind, 1);
        // A false title page and a zero vertical alignment are left out, since a reader already
        // starts from those defaults.
        if (titlePage) {
            sprm(out, 0x300A, 1, 1);
        }
        sprm(out, 0x500B, columns - 1, 2);
        sprm(out, 0x900C, columnSpacing, 2);
        if (verticalAlignment != 0) {
            sprm(out, 0x301A, verticalAlignment, 1);
        }
        sprm(out, 0x301D, landscape ? 2 : 1, 1);
        sprm(out, 0xB01F, pageWidth, 2);
        sprm(out, 0xB020, pageHeight, 2);
        sprm(out, 0xB021, marginLeft, 2);
        sprm(out, 0xB022, marginRight, 2);
        sprm(out, 0x9023, marginTop, 2);
        sprm(out, 0x9024, marginBottom, 2);
        sprm(out, 0xB025, gutter, 2);
        sprm(out, 0xB017, headerDistance, 2);
        sprm(out, 0xB018, footerDistance, 2);
        return out.toByteArray();
    }

    /**
     * Writes the code little-endian, then the low size bytes of the operand, dropping higher bits;
     * code 0x900C with -720 and size 2 gives 0C 90 30 FD.
     */
    private static void sprm(ByteArrayOutputStream out, int code, int operand, int size) {
        out.write(code & 0xFF);
        out.write(code >> 8 & 0xFF);
        for (int i = 0; i < size; i++) {
            out.write(operand >> (8 * i) & 0xFF);
        }
    }

    public int getBreakKind() {
        return breakKind;
    }

    public void setBreakKind(int breakKind) {
        this.breakKind = breakKind;
    }

    public boolean isTitlePage() {
        return titlePage;
    }

    public void setTitlePage(boolean titlePage) {
        this.titlePage = titlePage;
    }

    public int getColumns() {
        return columns;
    }

    public int getColumnSpacing() {
        return columnSpacing;
    }

    public void setColumns(int columns, int spacing) {
        // Clamped to one column, so toGrpprl never writes a stored count below zero.
        this.columns = Math.max(1, columns);
        this.columnSpacing = spacing;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public boolean isLandscape() {
        return landscape;
    }

    /**
     * Width and height are stored as given; the landscape flag does not swap them.
     */
    public void setPage(int width, int height, boolean landscape) {
        this.pageWidth = width;
        this.pageHeight = height;
        this.landscape = landscape;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getGutter() {
        return gutter;
    }

    public int getHeaderDistance() {
        return headerDistance;
    }

    public int getFooterDistance() {
        return footerDistance;
    }

    /**
     * Arguments come in top, right, bottom, left order, unlike the order of the fields.
     */
    public void setMargins(int top, int right, int bottom, int left, int header, int footer, int gutter) {
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
        this.marginLeft = left;
        this.headerDistance = header;
        this.footerDistance = footer;
        this.gutter = gutter;
    }

    public int getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(int verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }
}
