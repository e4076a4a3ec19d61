/*
 * A mutable box of four integer edges, set by the constructor and free to change afterwards
 * through the package-private fields.
 */
package unnamed;

/**
 * A glyph box of a Type 3 font in glyph units: left and right, top is the lower edge and bottom
 * the upper one, as the font's /FontBBox orders them.
 */
final class Rect4 {
    int left;
    int top;
    int right;
    int bottom;

    Rect4(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
