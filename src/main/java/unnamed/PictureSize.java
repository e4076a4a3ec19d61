/*
 * Builds the 26-byte FSPA for a picture that will be written into a .doc. The shape id is fixed at
 * construction, and the width and height are set afterwards. layout must then be called to encode
 * them into the placement bytes, which getPlacement hands back. PictureInfo reads this same layout
 * back.
 */
package unnamed;

/**
 * Where a picture written to a .doc is anchored as a drawn object: its shape id and its size in
 * twips, from which its anchor (FSPA) is laid out, at the top left of the paragraph, with the
 * text kept above and below it.
 */
public final class PictureSize {

    private final int shapeId;
    private int width;
    private int height;
    /**
     * Stays all zeros until layout runs. layout writes into this same array, so the bytes from
     * getPlacement reflect the latest layout.
     */
    private byte[] placement = new byte[26];

    public PictureSize(int shapeId) {
        this.shapeId = shapeId;
    }

    public int getShapeId() {
        return shapeId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Lays out the anchor: the shape id, the rectangle, measured from the column and paragraph. */
    public void layout() {
        // Absolute puts into the wrapped array, little-endian as PictureInfo reads them, so
        // calling layout again overwrites every field.
        java.nio.ByteBuffer out = java.nio.ByteBuffer.wrap(placement).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        out.putInt(0, shapeId);
        out.putInt(4, 0);
        out.putInt(8, 0);
        // Left and top are 0, so the right and bottom edges equal the width and height, and
        // PictureInfo.getWidth and getHeight return them unchanged.
        out.putInt(12, width);
        out.putInt(16, height);
        // bx 2 (column), by 2 (paragraph), wr 1 (top and bottom)
        out.putShort(20, (short) (2 << 1 | 2 << 3 | 1 << 5));
        // Clears the last four bytes after the flags word.
        out.putInt(22, 0);
    }

    /** The anchor (FSPA), once laid out. */
    public byte[] getPlacement() {
        return placement;
    }
}
