/*
 * Keeps a Word 2000 border as separate fields, with the colour held as 0xRRGGBB. The constructor
 * converts from the stored COLORREF byte order, and colorRef() converts back to it.
 */
package org.apache.poi.hwpf.usermodel;

/**
 * A border of the .doc format as Word 2000 stores it (BRC, 8 bytes): an RGB colour, line width in
 * eighths of a point, border type, space and flags. Type 0xFF means no border.
 */
public final class BorderCode2000 {

    private int color;
    private int size;
    private int type;
    private int flags;

    public BorderCode2000() {
    }

    /** The border as stored: colour as a COLORREF (0x00BBGGRR), then width, type and flags. */
    public BorderCode2000(int colorRef, int width, int type, int flags) {
        // Swaps the red and blue bytes, so a COLORREF of 0x00336699 becomes 0x996633.
        this.color = (colorRef & 0xFF) << 16 | colorRef & 0xFF00 | colorRef >> 16 & 0xFF;
        this.size = width;
        this.type = type;
        this.flags = flags;
    }

    /** Colour, 0xRRGGBB. */
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** Line width, eighths of a point. */
    public int getLineWidth() {
        return size;
    }

    public void setLineWidth(int size) {
        this.size = size;
    }

    public int getBorderType() {
        return type;
    }

    public void setBorderType(int type) {
        this.type = type;
    }

    /** Makes this "no border". */
    public void setNone() {
        // The flags are left unchanged.
        color = 0;
        size = 0;
        type = 0xFF;
    }

    /** Whether this is no border. */
    public boolean isNone() {
        // Two forms count as none: type 0xFF, or type 0 with width 0. A zero-width border with a
        // nonzero type other than 0xFF is still given.
        return type == 0xFF || type == 0 && size == 0;
    }

    /** Whether the border is given: a line of some width and type. */
    public boolean isGiven() {
        return !isNone();
    }

    /** The colour as a COLORREF (0x00BBGGRR), as stored. */
    public int colorRef() {
        // Applies the same swap in reverse, so 0x996633 gives back 0x336699: the value the
        // constructor received, with its top byte dropped.
        return (color & 0xFF) << 16 | color & 0xFF00 | color >> 16 & 0xFF;
    }

    public int flags() {
        return flags;
    }
}
