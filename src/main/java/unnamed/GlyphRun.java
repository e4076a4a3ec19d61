/*
 * Holds one decoded character's fields, filled in by the font decoding.
 */
package unnamed;

/**
 * One character of a shown string as its font decodes it: the bytes it took (kind), its code,
 * its Unicode text in buffer (glyphId of them), its width in thousandths of the font size, and
 * vertical writing's displacement (shift) and origin (spacing, offset).
 */
final class GlyphRun {
    int kind;
    int code;
    /**
     * Room for eight Unicode values; glyphId tells how many of them are used.
     */
    int[] buffer = new int[8];
    int glyphId;
    int width;
    int shift;
    int spacing;
    int offset;
}
