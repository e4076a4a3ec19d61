/*
 * Maps one tint, kept as 16.16 fixed point like the other colour values here, through the tint
 * function into the alternate space's components. The alternate space then produces the colour.
 */
package unnamed;

/**
 * A separation colour space: one tint of a named colorant, drawn through the alternate space
 * by the tint function. The colorant "None" marks nothing.
 */
final class SeparationPaint extends Paint2 {
    private final String name;
    private final Paint2 alternate;
    private final ClipPath function;

    SeparationPaint(String name, Paint2 alternate, ClipPath function) {
        this.name = name;
        this.alternate = alternate;
        this.function = function;
    }

    final String getName() {
        return name;
    }

    @Override
    int getComponentCount() {
        return 1;
    }

    @Override
    boolean marksNothing() {
        return name.equals("None");
    }

    @Override
    void getDefault(ColorValue3 c) {
        // The default is full tint, which is 1.0 stored as 65536.
        c.values[0] = 65536;
    }

    @Override
    RgbColor createContext(ColorValue3 c) {
        // A tint of 32768 becomes 0.5. out has room for 32 outputs, and only as many as the
        // alternate space has components are read back and scaled by 65536.
        double[] in = {c.values[0] / 65536.0};
        double[] out = new double[32];
        function.evaluate(in, out);
        ColorValue3 alt = new ColorValue3();
        for (int i = 0; i < alternate.getComponentCount(); i++) {
            alt.values[i] = (int) (out[i] * 65536);
        }
        return alternate.createContext(alt);
    }
}
