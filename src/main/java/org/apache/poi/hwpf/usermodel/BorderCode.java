/*
 * Wraps a single int holding the Word 97 border bits. The packing constructor and the getters
 * treat it as bytes: width in the low byte, type in the next and colour index in the third. The
 * sentinels 0 and all-ones are tested by exact comparison.
 */
package org.apache.poi.hwpf.usermodel;

/**
 * A border of the .doc format as Word 97 stores it (BRC80, 4 bytes): line width in eighths of a
 * point, border type, colour index, space and shadow/frame flags. All bits set means no border
 * ("nil"); all clear means the border is not given.
 */
public final class BorderCode {

    private int value;

    public BorderCode() {
    }

    public BorderCode(int lineWidth, int type, short colorIndex) {
        // The fourth byte stays zero; for example width 4, type 1 and colour 2 pack as 0x00020104.
        value = (lineWidth & 0xFF) | (type & 0xFF) << 8 | (colorIndex & 0xFF) << 16;
    }

    /** The border as stored. */
    public BorderCode(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }

    /** Makes this the explicit "no border". */
    public void setNone() {
        value = 0xFFFFFFFF;
    }

    /** Makes this a border that is not given. */
    public void setNotGiven() {
        value = 0;
    }

    public boolean isNone() {
        return value == 0xFFFFFFFF;
    }

    public boolean isNotGiven() {
        return value == 0;
    }

    /** Whether the border is given at all (an explicit none included). */
    public boolean isGiven() {
        // True for the explicit none as well, since only 0 counts as not given.
        return value != 0;
    }

    /** Line width, eighths of a point. */
    public int getLineWidth() {
        return value & 0xFF;
    }

    public int getBorderType() {
        // The unsigned shift plus the mask reads the byte without sign extension.
        return value >>> 8 & 0xFF;
    }

    /** Colour index (0 auto, 1 black ... 16 light grey). */
    public int getColorIndex() {
        return value >>> 16 & 0xFF;
    }
}
