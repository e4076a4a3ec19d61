/*
 * Models a colour with one tint per named colorant: tints are kept as fixed integers, turned into
 * fractions, run through the tint function, and the outputs handed to the alternate paint to draw.
 * The component count is the number of names.
 */
package unnamed;

/**
 * A DeviceN colour space: tints of several named colorants, drawn through the alternate space
 * by the tint function.
 */
final class DeviceNPaint extends Paint2 {
    private final String[] names;
    private final Paint2 alternate;
    private final ClipPath function;

    DeviceNPaint(String[] names, Paint2 alternate, ClipPath function) {
        this.names = names;
        this.alternate = alternate;
        this.function = function;
    }

    /** The colorant name, when there is one colorant; else its names joined with commas. */
    final String getName() {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < names.length; i++) {
            if (i > 0) {
                b.append(',');
            }
            b.append(names[i]);
        }
        return b.toString();
    }

    final ClipPath getFunction() {
        return function;
    }

    @Override
    int getComponentCount() {
        return names.length;
    }

    @Override
    boolean marksNothing() {
        for (int i = 0; i < names.length; i++) {
            // Marks nothing only when every colorant is named None; an empty name list also counts
            // as marking nothing.
            if (!names[i].equals("None")) {
                return false;
            }
        }
        return true;
    }

    @Override
    void getDefault(ColorValue3 c) {
        for (int i = 0; i < names.length; i++) {
            // 65536 becomes 1.0 once createContext divides by 65536.0, so the default is full tint
            // on every colorant.
            c.values[i] = 65536;
        }
    }

    @Override
    RgbColor createContext(ColorValue3 c) {
        double[] in = new double[names.length];
        for (int i = 0; i < in.length; i++) {
            in[i] = c.values[i] / 65536.0;
        }
        double[] out = new double[32];
        function.evaluate(in, out);
        ColorValue3 alt = new ColorValue3();
        // Only the first alternate.getComponentCount() outputs are used, scaled back by 65536: an
        // output of 0.5 becomes 32768.
        for (int i = 0; i < alternate.getComponentCount(); i++) {
            alt.values[i] = (int) (out[i] * 65536);
        }
        return alternate.createContext(alt);
    }
}
