/*
 * Converts an index colour to RGB by looking up its base-space components in the lookup table and
 * passing them to the base paint.
 */
package unnamed;

/**
 * An indexed colour space: one component, an index into a table of colours of a base space.
 */
final class IndexedPaint extends Paint2 {
    final Paint2 base;
    final int hival;
    private final byte[] lookup;

    IndexedPaint(Paint2 base, int hival, byte[] lookup) {
        this.base = base;
        this.hival = hival;
        this.lookup = lookup;
    }

    @Override
    int getComponentCount() {
        return 1;
    }

    @Override
    RgbColor createContext(ColorValue3 c) {
        // Rounds the 16.16 index to the nearest whole number and clamps it to 0..hival; 7.0
        // (458752) gives 7.
        int index = (c.values[0] + 32768) >> 16;
        index = index < 0 ? 0 : index > hival ? hival : index;
        int n = base.getComponentCount();
        ColorValue3 b = new ColorValue3();
        for (int i = 0; i < n; i++) {
            int at = index * n + i;
            // Each entry holds n bytes; a byte past the table's end reads as 0, and the byte 255
            // becomes 65536.
            int v = at < lookup.length ? lookup[at] & 0xFF : 0;
            b.values[i] = v * 65536 / 255;
        }
        return base.createContext(b);
    }
}
