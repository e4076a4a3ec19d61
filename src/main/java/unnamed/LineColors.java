/*
 * Holds only the fallback line colour constant and cannot be instantiated.
 */
package unnamed;

/**
 * The colour a line takes when its style names none (black, as red, green and blue).
 */
public final class LineColors {

    public static final short[] defaultColor = {0, 0, 0};

    private LineColors() {
    }
}
