/*
 * Two fixed instances, LEFT and RIGHT, compared by identity; the private constructor allows no
 * others.
 */
package unnamed;

public final class ColorSide {
    public static final ColorSide LEFT = new ColorSide();
    public static final ColorSide RIGHT = new ColorSide();

    private ColorSide() {
    }
}
