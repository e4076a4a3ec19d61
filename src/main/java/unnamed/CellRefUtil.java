/*
 * Formats numbers for XML attributes, dropping ".0" from whole values.
 */
package unnamed;

/**
 * Number text for sheet XML attributes.
 */
public final class CellRefUtil {

    private CellRefUtil() {
    }

    /** A whole number without a decimal part ("15"), others as Java writes them ("14.25"). */
    public static String formatNumber(double value) {
        // The 1e15 bound keeps the conversion to long exact. NaN, the infinities and larger values
        // fall back to Double.toString, so 1e20 gives "1.0E20".
        return value == Math.rint(value) && Math.abs(value) < 1e15 ? Long.toString((long) value)
                : Double.toString(value);
    }
}
