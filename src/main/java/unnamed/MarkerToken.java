/*
 * Token for an omitted function argument: it reports a size of 1 and renders as an empty string.
 */
package unnamed;

/**
 * Marks an argument left out of a function call, as in IF(A1,,2).
 */
public final class MarkerToken extends FormulaToken {

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public String toFormulaString(ConditionTable table, String[] operands) {
        return "";
    }
}
