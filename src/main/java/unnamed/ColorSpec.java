/*
 * Groups the colr box values; colorSpace is created along with the spec and is never replaced.
 */
package unnamed;

/**
 * The colour specification box (colr) of a JP2 file: how the colour space is given, its
 * precedence, and the colour space.
 */
final class ColorSpec {
    int method;
    int precedence;
    final ColorSpace colorSpace = new ColorSpace();
}
