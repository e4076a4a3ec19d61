/*
 * Holds a mutable pair of integer x and y coordinates in device units.
 */
package unnamed;

/**
 * A point in device units.
 */
final class Point5 {
    int x;
    int y;

    Point5(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
