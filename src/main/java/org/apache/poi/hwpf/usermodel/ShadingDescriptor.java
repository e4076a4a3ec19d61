/*
 * Wraps one 16-bit shading word and reads its three fields by shift and mask, without unpacking
 * them at construction.
 */
package org.apache.poi.hwpf.usermodel;

/**
 * Shading of the .doc format as Word 97 stores it (SHD80, 2 bytes): foreground and background
 * colour indexes and a pattern. 0xFFFF means no shading.
 */
public final class ShadingDescriptor {

    private final int value;

    public ShadingDescriptor(int value) {
        // Masking to 16 bits means a sign-extended short -1 reads as 0xFFFF, that is, no shading.
        this.value = value & 0xFFFF;
    }

    /** Whether there is shading. */
    public boolean hasShading() {
        // An all-zero word also counts as no shading.
        return value != 0xFFFF && value != 0;
    }

    /** Background colour index. */
    public int getBackgroundColorIndex() {
        return value >> 5 & 0x1F;
    }

    /** Foreground (pattern) colour index. */
    public int getForegroundColorIndex() {
        return value & 0x1F;
    }

    /** Pattern (ipat): 0 clear, 1 solid, 2 to 13 percentages, ... */
    public int getPattern() {
        // Bits 10-15 hold the pattern: 0x0421 gives pattern 1, background 1 from bits 5-9 and
        // foreground 1 from bits 0-4.
        return value >> 10 & 0x3F;
    }

    /** The SHD80 as stored: foreground, background and pattern. */
    public short toShort() {
        return (short) value;
    }
}
