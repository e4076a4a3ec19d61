/*
 * Base type of the formula tokens that formulas are built from and rendered back to text.
 */
package unnamed;

/**
 * One token of a parsed formula in reverse Polish order: operands come before the operator or
 * function that takes them. The size is the token's length in the binary formula format, which
 * the IF jump offsets count in.
 */
public abstract class FormulaToken {

    /**
     * Must match the token's byte length in the binary formula, or the IF jump offsets counted in
     * these sizes go wrong.
     */
    public abstract int getSize();

    /**
     * The token as written in a formula; operators and functions get their operands' text
     * (already rendered, left to right).
     */
    public abstract String toFormulaString(ConditionTable table, String[] operands);

    /** How many operands the token takes off the stack when rendered or evaluated. */
    public int getOperandCount() {
        // The default suits operands; operators and functions override it.
        return 0;
    }
}
