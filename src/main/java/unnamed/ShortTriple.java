/*
 * An immutable palette colour whose equals and hashCode use the same four fields.
 */
package unnamed;

/**
 * A palette colour read from a workbook: red, green and blue as shorts (0-255) and an alpha byte.
 * Two triples are equal when all four parts are.
 */
public final class ShortTriple {
    public final short red;
    public final short green;
    public final short blue;
    public final byte alpha;

    public ShortTriple(short red, short green, short blue, byte alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ShortTriple)) {
            return false;
        }
        ShortTriple other = (ShortTriple) obj;
        return red == other.red && green == other.green && blue == other.blue && alpha == other.alpha;
    }

    @Override
    public int hashCode() {
        // For example, red 1 with the other parts 0 hashes to ((1*31+0)*31+0)*31+0 = 29791.
        return ((red * 31 + green) * 31 + blue) * 31 + alpha;
    }
}
