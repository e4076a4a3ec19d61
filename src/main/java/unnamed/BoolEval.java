/*
 * Two shared instances are the only ones, since the constructor is private; valueOf picks one, so
 * comparing by identity matches comparing by value.
 */
package unnamed;

public final class BoolEval implements ValueEval {

    public static final BoolEval TRUE = new BoolEval(true);
    public static final BoolEval FALSE = new BoolEval(false);

    private final boolean value;

    private BoolEval(boolean value) {
        this.value = value;
    }

    public static BoolEval valueOf(boolean b) {
        return b ? TRUE : FALSE;
    }

    public boolean getBooleanValue() {
        return value;
    }
}
