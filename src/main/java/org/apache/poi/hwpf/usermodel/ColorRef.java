/*
 * Stores one colour as a packed int in the .doc byte order and converts to and from RGB by
 * swapping the red and blue bytes. The top byte marks the automatic and no-colour cases.
 */
package org.apache.poi.hwpf.usermodel;

/** A colour of the .doc format (COLORREF): 0x00BBGGRR, or 0xFF000000 for automatic. */
public final class ColorRef {

    private static final int AUTO = 0xFF000000;
    private static final int NONE = 0xFFFFFFFF;

    private int value;

    public ColorRef() {
    }

    public ColorRef(int value) {
        this.value = value;
    }

    /** Sets the colour from 0xRRGGBB. */
    public void setRgb(int rgb) {
        // Keeps only the three low bytes, swapped, so 0x123456 becomes 0x00563412; this also
        // clears any automatic marker.
        value = (rgb & 0xFF) << 16 | rgb & 0xFF00 | rgb >> 16 & 0xFF;
    }

    /** The colour as RGB (0xRRGGBB). */
    public int getRgb() {
        // The inverse swap, ignoring the top byte: 0x00563412 gives back 0x123456.
        return (value & 0xFF) << 16 | value & 0xFF00 | value >> 16 & 0xFF;
    }

    /** Sets the colour as stored, 0x00BBGGRR. */
    public void setValue(int colorRef) {
        value = colorRef;
    }

    /** The colour as stored, 0x00BBGGRR. */
    public int getValue() {
        return value;
    }

    public void setAuto() {
        value = AUTO;
    }

    /** Makes this no colour at all (the colour of a missing border). */
    public void setNone() {
        value = NONE;
    }

    public boolean isAuto() {
        // Tests the top byte only, so a value set by setNone also reads as automatic.
        return (value & 0xFF000000) == AUTO;
    }
}
