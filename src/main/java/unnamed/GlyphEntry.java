/*
 * Pairs a glyph name with the Unicode value it draws.
 */
package unnamed;

/**
 * A glyph name and the Unicode value of the character it draws.
 */
final class GlyphEntry {
    final int code;
    final String name;

    GlyphEntry(int code, String name) {
        this.code = code;
        this.name = name;
    }
}
