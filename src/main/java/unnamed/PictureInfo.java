/*
 * Reads the fields of one 26-byte FSPA, a drawn object's anchor in a .doc, straight from the
 * stored bytes on every call. All values are little-endian integers read through
 * ParagraphListFormat: four 32-bit edges, then a 16-bit flags word at byte 20 that holds the
 * measuring bases and the wrap type.
 */
package unnamed;

/**
 * A drawn object anchored in a .doc's text (its FSPA): the shape id, where the object stands in
 * twips and from what it is measured, and how text wraps around it.
 */
public final class PictureInfo {

    private final byte[] data;

    /** The 26-byte FSPA. */
    public PictureInfo(byte[] data) {
        this.data = data;
    }

    /** The FSPA as stored. */
    public byte[] getObjectData() {
        return data;
    }

    /** The shape id (spid) of the drawing's shape. */
    public int getName() {
        return ParagraphListFormat.int32(data, 0);
    }

    public int getLeft() {
        return ParagraphListFormat.int32(data, 4);
    }

    public int getTop() {
        return ParagraphListFormat.int32(data, 8);
    }

    public int getWidth() {
        // Bytes 12 and 16 hold the right and bottom edges, not sizes, so the width is right minus
        // left. Example: left 100 and right 1540 give 1440.
        return ParagraphListFormat.int32(data, 12) - getLeft();
    }

    public int getHeight() {
        return ParagraphListFormat.int32(data, 16) - getTop();
    }

    /** From what the left edge is measured: 0 the margin, 1 the page, 2 the column. */
    public int getHorizontalRelative() {
        // The flags word packs bx in bits 1 to 2, by in bits 3 to 4 and wr in bits 5 to 8.
        // Example: flags 52 give bx 2, by 2, wr 1.
        return ParagraphListFormat.int16(data, 20) >> 1 & 3;
    }

    /** From what the top edge is measured: 0 the margin, 1 the page, 2 the paragraph. */
    public int getVerticalRelative() {
        return ParagraphListFormat.int16(data, 20) >> 3 & 3;
    }

    /** The wrapping (wr): 1 top and bottom, 2 square, 3 none, 4 tight, 5 through. */
    public int getWrapType() {
        return ParagraphListFormat.int16(data, 20) >> 5 & 0xF;
    }

    /** A chart the object stands for: none in a .doc, whose charts are embedded objects. */
    public StyleRecord getChart() {
        return null;
    }
}
