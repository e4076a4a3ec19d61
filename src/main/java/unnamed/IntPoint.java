/*
 * Mutable pixel coordinate pair; the no-argument constructor leaves both at 0.
 */
package unnamed;

/**
 * A point of the view, in pixels.
 */
public final class IntPoint {
    public int x;
    public int y;

    public IntPoint() {
    }

    public IntPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
