/*
 * Pairs a glyph name with its width; both are fixed once the constructor sets them.
 */
package unnamed;

/**
 * The width of one glyph of a standard font, by glyph name, in thousandths of the font size.
 */
final class CharMetric {
    final String name;
    final int width;

    CharMetric(String name, int width) {
        this.name = name;
        this.width = width;
    }
}
