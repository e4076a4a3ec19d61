/*
 * Immutable value holding one tappable rectangle, given by its left, top, right and bottom edges,
 * plus the codes that tie it back to the layout; all fields are final.
 */
package unnamed;

/**
 * A part of the reading view a tap can land on: its bounds, kind (0 a rule, 1 text), the layout
 * box it belongs to (index) and its place in it (subIndex).
 */
final class HitRegion {
    final int left;
    final int top;
    final int right;
    final int bottom;
    final int kind;
    final int index;
    final int subIndex;

    HitRegion(int left, int top, int right, int bottom, int kind, int index, int subIndex) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.kind = kind;
        this.index = index;
        this.subIndex = subIndex;
    }
}
