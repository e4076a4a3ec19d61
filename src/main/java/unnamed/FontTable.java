/*
 * Holds the style array, three default font indexes and a current style index, all set by callers.
 * toBytes writes them as little-endian 16-bit header values, followed by each style's bytes behind
 * a 16-bit length.
 */
package unnamed;

/**
 * The style sheet of a .doc file (STSH) as it is written: the style definitions by index (istd),
 * the default fonts of its header (ftcAsci, ftcFE, ftcOther) and the style whose properties the
 * next property block is written against.
 */
public final class FontTable {

    private Style2[] styles = new Style2[0];
    private short defaultParagraph;
    private short defaultCharacter;
    private short defaultTable;
    private int currentStyle;

    public void setStyles(Style2[] styles) {
        this.styles = styles;
    }

    public Style2[] getStyles() {
        return styles;
    }

    /** The style at the index, or null for an empty slot or an index past the end. */
    public Style2 getStyle(int index) {
        return index >= 0 && index < styles.length ? styles[index] : null;
    }

    public int getCount() {
        return styles.length;
    }

    /**
     * The style sheet as stored (STSH): its header with the count of styles, the size of their
     * base, the fixed built-in ones and the default fonts, then each style after its size (0 for
     * an empty slot).
     */
    public byte[] toBytes() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Ten 16-bit values make a 20-byte header: the style count is second, and the defaults end
        // it in paragraph, table, character order.
        int[] header = {18, styles.length, 10, 1, 0x5B, 15, 0, defaultParagraph, defaultTable, defaultCharacter};
        for (int value : header) {
            // Each value keeps only its low 16 bits, so a count of 300 is written as 0x2C, 0x01.
            out.write(value & 0xFF);
            out.write(value >> 8 & 0xFF);
        }
        for (Style2 style : styles) {
            // A null slot is written as a zero length with no data, so later styles keep their
            // index.
            byte[] data = style != null ? style.toBytes() : new byte[0];
            out.write(data.length & 0xFF);
            out.write(data.length >> 8 & 0xFF);
            out.write(data, 0, data.length);
        }
        return out.toByteArray();
    }

    public void setDefaultParagraph(short fontIndex) {
        defaultParagraph = fontIndex;
    }

    public void setDefaultCharacter(short fontIndex) {
        defaultCharacter = fontIndex;
    }

    public void setDefaultTable(short fontIndex) {
        defaultTable = fontIndex;
    }

    public short getDefaultParagraph() {
        return defaultParagraph;
    }

    public short getDefaultCharacter() {
        return defaultCharacter;
    }

    public short getDefaultTable() {
        return defaultTable;
    }

    /**
     * Only stored here; nothing in this class reads it but the getter.
     */
    public void setCurrentStyle(int index) {
        currentStyle = index;
    }

    public int getCurrentStyle() {
        return currentStyle;
    }
}
