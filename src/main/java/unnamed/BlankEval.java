/*
 * A singleton formula value for a blank; the private constructor keeps INSTANCE the only one.
 */
package unnamed;

/**
 * An empty cell or a missing argument.
 */
public final class BlankEval implements ValueEval {

    public static final BlankEval INSTANCE = new BlankEval();

    private BlankEval() {
    }
}
