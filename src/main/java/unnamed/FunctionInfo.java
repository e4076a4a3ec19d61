/*
 * Describes one worksheet function as a plain immutable record; its fields are set once and read
 * directly.
 */
package unnamed;

/**
 * One worksheet function of SpreadsheetFunctionTable: its opcode, name, the least and most
 * arguments it takes, the token class of its result and of each argument, and whether it is
 * volatile (recalculated on every change).
 */
public final class FunctionInfo {
    public final int index;
    public final String name;
    public final int minParams;
    public final int maxParams;
    public final byte returnClass;
    /**
     * The array is stored as passed, so changes the caller makes to it later show through this
     * field.
     */
    public final byte[] paramClasses;
    /**
     * Set by the caller at construction; this class does nothing more with it.
     */
    public final boolean isVolatile;

    public FunctionInfo(int index, String name, int minParams, int maxParams, byte returnClass, byte[] paramClasses,
            boolean isVolatile) {
        this.index = index;
        this.name = name;
        this.minParams = minParams;
        this.maxParams = maxParams;
        this.returnClass = returnClass;
        this.paramClasses = paramClasses;
        this.isVolatile = isVolatile;
    }
}
