/*
 * Holds a .doc width as a 16-bit value and an 8-bit unit code. The int constructor narrows both by
 * casting.
 */
package unnamed;

/**
 * A .doc width (FTSWidth): the value and its unit, 0 none, 1 auto, 2 fiftieths of a percent,
 * 3 twips.
 */
public final class Measure {

    public short width;

    public byte type;

    public Measure() {
    }

    public Measure(int width, int type) {
        this.width = (short) width;
        this.type = (byte) type;
    }
}
