/*
 * Keeps only a background colour in RGB and whether the shading was given. It is built either from
 * the stored SHD fields or by setting the colour directly, and TableProperties reads it from and
 * writes it to the table's shading sprm.
 */
package org.apache.poi.hwpf.usermodel;

/**
 * Shading of the .doc format as Word 2000 stores it (SHD, 10 bytes): foreground and background
 * colours and a pattern. Here: the background colour, 0xRRGGBB, or -1 for automatic.
 */
public final class ShadingDescriptor2000 {

    private int color = -1;
    private boolean given;

    public ShadingDescriptor2000() {
    }

    /** The shading as stored, with the background as a COLORREF (0x00BBGGRR, 0xFF000000 auto). */
    public ShadingDescriptor2000(int backColorRef, int pattern) {
        // A pattern of 0xFFFF marks the shading as not given, though the colour is still
        // converted.
        given = pattern != 0xFFFF;
        // Any bit set in the top byte means automatic and gives -1; otherwise red and blue swap,
        // so 0x000000FF becomes 0xFF0000.
        color = (backColorRef & 0xFF000000) != 0 ? -1
                : (backColorRef & 0xFF) << 16 | backColorRef & 0xFF00 | backColorRef >> 16 & 0xFF;
    }

    public void setBackgroundColor(int color) {
        this.color = color;
        // Marks the shading given even for -1, so isGiven can be true while hasColor is false.
        given = true;
    }

    /** Background colour, 0xRRGGBB; -1 for automatic. */
    public int getBackgroundColor() {
        return color;
    }

    /** Whether the shading is given. */
    public boolean isGiven() {
        return given;
    }

    /** Whether it has a colour, not automatic. */
    public boolean hasColor() {
        return color != -1;
    }
}
