package unnamed;

/**
 * Builds extent tables for 256 outlines packed in one byte array. buildTables records where each
 * entry starts in offsets, then walks its contours as delta-encoded points. Along the way it
 * tracks the running position to find the smallest and largest first coordinate and the largest
 * second coordinate. These are stored as minValues (negated), ranges and maxValues; ranges and
 * maxValues are inherited from ShortTables.
 */
public final class GlyphTables
        extends ShortTables {
    /**
     * Packed outline data; entry t spans from offsets[t] up to offsets[t + 1].
     */
    public byte[] data;
    public int[] offsets;
    public short[] minValues;
    /** The em of the outlines' units. */
    public int unitsPerEm = 1000;
    private int bitIndex;
    private int byteIndex;


    public GlyphTables() {
        reset();
    }

    public GlyphTables(byte marker) {
        super((byte) 0);

        reset();
    }

    /**
     * Ceiling of a / b, e.g. ceilDiv(7, 2) = (7 + 1) / 2 = 4 and ceilDiv(8, 2) = 4; a b of zero
     * throws ArithmeticException.
     */
    public final static int ceilDiv(int a, int b) {
        if (a % b == 0)
            return ((b == a) ? 1 : (a / b));
        return (a + (b - 1)) / b;
    }

    private void reset() {
        bitIndex = 0;
        byteIndex = 0;
    }

    /**
     * lengths[t] is the byte length of entry t; offsets gets 257 slots so that offsets[256] marks
     * the end of the last entry.
     */
    public final void buildTables(byte[] data, short[] lengths) {
        int k, m, n, p, q, r, s, t, z;

        this.data = data;
        offsets = new int[257];

        minValues = new short[256];
        ranges = new short[256];
        maxValues = new short[256];

        int cursorOffset = 0;

        for (t = 0; t < 256; t++) {
            offsets[t] = cursorOffset;

            // The running position restarts at (0, 0) for each entry and carries over between that
            // entry's contours.
            m = n = 0;


            p = Integer.MAX_VALUE;
            // q and r start at 0, so a maximum below zero is stored as 0.
            q = 0;
            r = 0;
            z = cursorOffset + lengths[t];

            int currentCode = 0;

            while (cursorOffset < z) {
                // Every contour after the first begins with a move of two one-byte signed deltas,
                // where -128 means a two-byte big-endian value follows.
                if (currentCode > 0) {
                    k = (((int) this.data[cursorOffset++]));

                    if (k == -128) {
                        // Shifting the signed high byte keeps its sign, so the two bytes form a
                        // signed 16-bit delta.
                        k = ((this.data[cursorOffset] << 8) | (this.data[cursorOffset + 1] & 0xFF));
                        cursorOffset += 2;
                    }

                    s = (((int) this.data[cursorOffset++]));

                    if (s == -128) {

                        s = ((this.data[cursorOffset] << 8) | (this.data[cursorOffset + 1] & 0xFF));

                        cursorOffset += 2;
                    }

                    m += k;
                    n += s;
                }

                // each contour is followed until it returns to its starting point
                int startM = m;
                int startN = n;

                currentCode++;

                do {
                    // Point deltas use 0 as the escape for a two-byte value, so a zero step never
                    // appears as a single byte.
                    k = (((int) this.data[cursorOffset++]));

                    if (k == 0) {
                        k = ((this.data[cursorOffset] << 8) | (this.data[cursorOffset + 1] & 0xFF));
                        cursorOffset += 2;
                    }


                    s = (((int) this.data[cursorOffset++]));

                    if (s == 0) {
                        s = ((this.data[cursorOffset] << 8) | (this.data[cursorOffset + 1] & 0xFF));
                        cursorOffset += 2;
                    }

                    m += k;
                    n += s;

                    if (m < p)
                        p = m;

                    if (m > q)
                        q = m;

                    if (n > r)
                        r = n;
                }
                while (m != startM || n != startN);
            }

            // Example: one contour from (0, 0) through (10, 0) and (10, 5) back to (0, 0) gives p
            // = 0, q = 10 and r = 5, so minValues 0, ranges 10 and maxValues 5, each cast to
            // short.
            this.minValues[t] = ((short) -p);
            this.ranges[t] = ((short) (q - p));
            this.maxValues[t] = (short) r;
        }
        offsets[256] = cursorOffset;
    }
}
