/*
 * An immutable pair of float coordinates held in two final fields.
 */
package unnamed;

/**
 * A point or displacement in user space.
 */
final class Vector2 {
    final float x;
    final float y;

    Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
