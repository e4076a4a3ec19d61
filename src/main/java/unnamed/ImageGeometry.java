/*
 * Immutable placement of an image: a Rect3 of device bounds built from x, y, width and height, the
 * float origin of its first pixel, and the turn mode code.
 */
package unnamed;

/**
 * Where an image lands on the page: its device bounds, the device point its first pixel goes
 * to, and how it is turned (1 and 2 quarter turns, 3 upright, 4 upside down, 5 other).
 */
final class ImageGeometry {
    final Rect3 bounds;
    final float originX;
    final float originY;
    final int mode;

    ImageGeometry(int x, int y, int width, int height, float originX, float originY, int mode) {
        this.bounds = new Rect3(x, y, width, height);
        this.originX = originX;
        this.originY = originY;
        this.mode = mode;
    }
}
