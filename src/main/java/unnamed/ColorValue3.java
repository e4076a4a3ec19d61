/*
 * Holds up to 32 fixed-point colour components and converts one of them to a byte value.
 */
package unnamed;

/**
 * The components of a colour in its colour space, in 16.16 fixed point (65536 stands for 1).
 */
public final class ColorValue3 implements Cloneable {
    public int[] values = new int[32];

    final void copyFrom(ColorValue3 other) {
        // Copies all 32 slots whatever the colour space uses; other.values must be at least as
        // long as this array.
        System.arraycopy(other.values, 0, values, 0, values.length);
    }

    @Override
    public Object clone() {
        // The copy gets a new array filled through copyFrom, so it shares no storage with this
        // colour.
        ColorValue3 c = new ColorValue3();
        c.copyFrom(this);
        return c;
    }

    /** A fixed-point value from 0 to 1 as a byte value 0 to 255. */
    static int toComponent(int fixed) {
        // Adding 32768, half of 65536, rounds to nearest: 32768 (0.5) gives 128 and 65536 gives
        // 255. Results outside 0 to 255 are clamped.
        int v = (fixed * 255 + 32768) >> 16;
        return v < 0 ? 0 : v > 255 ? 255 : v;
    }
}
