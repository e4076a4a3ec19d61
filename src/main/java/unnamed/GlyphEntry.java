package unnamed;

/**
 * A code point and the name of its glyph.
 */
final class GlyphEntry {
    final int codePoint;
    final String name;

    GlyphEntry(int codePoint, String name) {
        this.codePoint = codePoint;
        this.name = name;
    }
}
