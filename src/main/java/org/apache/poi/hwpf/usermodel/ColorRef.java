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
    public void a(int rgb) {
        value = (rgb & 0xFF) << 16 | rgb & 0xFF00 | rgb >> 16 & 0xFF;
    }

    /** The colour as RGB (0xRRGGBB). */
    public int a() {
        return (value & 0xFF) << 16 | value & 0xFF00 | value >> 16 & 0xFF;
    }

    /** Sets the colour as stored, 0x00BBGGRR. */
    public void b(int colorRef) {
        value = colorRef;
    }

    /** The colour as stored, 0x00BBGGRR. */
    public int b() {
        return value;
    }

    public void a_3() {
        value = AUTO;
    }

    /** Makes this no colour at all (the colour of a missing border). */
    public void b_3() {
        value = NONE;
    }

    public boolean a_4() {
        return (value & 0xFF000000) == AUTO;
    }
}
