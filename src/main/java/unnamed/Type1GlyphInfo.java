/*
 * Plain mutable record of a glyph's advance, encoding code and two flags.
 */
package unnamed;

final class Type1GlyphInfo {
    float advance;

    int encodingCode;

    boolean isDefined;

    boolean isHinted;

    private Type1GlyphInfo() {
    }

    Type1GlyphInfo(byte ignored) {
        this();
    }
}
