/*
 * An immutable double value; ZERO is one shared instance for the value 0.
 */
package unnamed;

public final class NumberEval implements ValueEval {

    public static final NumberEval ZERO = new NumberEval(0);

    private final double value;

    public NumberEval(double value) {
        this.value = value;
    }

    public double getNumberValue() {
        return value;
    }
}
