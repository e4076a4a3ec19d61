/*
 * Base for shapes whose adjustment values act as coordinates or angles. It switches the anchor
 * points off and can lower an adjustment of exactly 10800 by one. It also offers static helpers
 * for angle sums, trigonometric projection, ellipse height and vector length.
 */
package unnamed;

public abstract class AngleShapeGeometry extends BaseShapeGeometry {
    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    public final void setAdjust(int adjustIndex, int value) {
        // 10800 becomes 10799 only when allowsHalfTurn() returns true. The method is final, so
        // subclasses control this only through that hook.
        super.setAdjust(adjustIndex, value == 10800.0F && this.allowsHalfTurn() ? value - 1 : value);
    }

    protected abstract boolean allowsHalfTurn();

    public AngleShapeGeometry() {
    }

    public AngleShapeGeometry(int pathCount) {
        super(pathCount);
    }


    /**
     * Coordinates past the middle (10800) of the 21600 grid are shifted by size minus 21600, so they
     * keep their distance from the far edge. Example: coordinate 15000 with size 0 gives -6600.
     */
    protected static float stretchCoordinate(float coordinate, float size) {
        return coordinate > 10800.0F ? coordinate + (size - 21600.0F) : coordinate;
    }

    protected static float addAngles(float a1, float a2, float a3) {
        float b1 = a1 < 0.0F ? a1 + 360.0F : a1;
        float b2 = a2 < 0.0F ? a2 + 360.0F : a2;
        float b3 = a3 < 0.0F ? a3 + 360.0F : a3;
        // Each negative input gets 360 added once. Java's % keeps the sign of the dividend, so
        // (10, 20, 50) gives 30 - 50 = -20.
        return (b1 + b2 - b3) % 360.0F;
    }

    protected static float projectX(float x, float angle) {
        return (float) ((double) x * Math.cos(Math.toRadians((double) angle)));
    }

    protected static float ellipseY(float x, float rx, float ry) {
        // Gives NaN when the absolute value of x is greater than rx.
        return (float) ((double) ry * Math.sqrt((double) (1.0F - x / rx * (x / rx))));
    }

    protected static float projectY(float y, float angle) {
        return (float) ((double) y * Math.sin(Math.toRadians((double) angle)));
    }

    protected static float distance(float a, float b) {
        return (float) Math.sqrt((double) (a * a + b * b + 0.0F));
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + " " + this.rect;
    }
}
