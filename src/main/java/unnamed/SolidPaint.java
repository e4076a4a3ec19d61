/*
 * Turns colour values of 1, 3 or 4 components, clamped to 0..65536, into an RgbColor. Gray is
 * copied to all three channels, RGB passes through, and CMYK subtracts each colourant plus black
 * from full. An instance made by none() reports through marksNothing that it paints nothing.
 */
package unnamed;

/**
 * DeviceGray, DeviceRGB or DeviceCMYK (and the calibrated grays and RGBs, read as the device
 * ones); also the space of pattern colours, which this renderer does not paint.
 */
final class SolidPaint extends Paint2 {
    private final int components;
    /**
     * Set only by none(); the constructors leave it false.
     */
    private boolean paintsNothing;

    SolidPaint() {
        this(1);
    }

    SolidPaint(int components) {
        this.components = components;
    }

    static SolidPaint none() {
        SolidPaint p = new SolidPaint(1);
        p.paintsNothing = true;
        return p;
    }

    @Override
    int getComponentCount() {
        return components;
    }

    @Override
    boolean marksNothing() {
        return paintsNothing;
    }

    @Override
    void getDefault(ColorValue3 c) {
        for (int i = 0; i < components; i++) {
            c.values[i] = 0;
        }
        // The CMYK default has black at full, 65536, so every space defaults to black, as the
        // zeros of gray and RGB also give.
        if (components == 4) {
            c.values[3] = 65536;
        }
    }

    @Override
    RgbColor createContext(ColorValue3 c) {
        int[] v = c.values;
        switch (components) {
            case 3:
                return new RgbColor(clip(v[0]), clip(v[1]), clip(v[2]));
            case 4: {
                int k = clip(v[3]);
                // For example, C=0, M=0, Y=65536, K=0 gives red 65536, green 65536 and blue 0,
                // which is yellow. Any channel whose colourant plus K reaches 65536 becomes 0.
                return new RgbColor(clip(65536 - Math.min(65536, clip(v[0]) + k)),
                        clip(65536 - Math.min(65536, clip(v[1]) + k)),
                        clip(65536 - Math.min(65536, clip(v[2]) + k)));
            }
            // Any other count, 1 included, is read as gray from the first value.
            default: {
                int g = clip(v[0]);
                return new RgbColor(g, g, g);
            }
        }
    }

    static int clip(int v) {
        // Clamps to 0..65536, so negative or oversized inputs still yield valid channels.
        return v < 0 ? 0 : v > 65536 ? 65536 : v;
    }
}
