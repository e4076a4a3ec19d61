/*
 * A function call token that renders its name and its already rendered arguments as text.
 */
package unnamed;

/**
 * A call of a worksheet function with the number of arguments written.
 */
public final class FunctionToken extends FormulaToken {

    private final String name;
    /**
     * Used as the operand count, so this many operands are taken for rendering and evaluation.
     */
    private final int argumentCount;

    public FunctionToken(String name, int argumentCount) {
        this.name = name;
        this.argumentCount = argumentCount;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getOperandCount() {
        return argumentCount;
    }

    @Override
    public int getSize() {
        // Fixed at 4 bytes whatever the argument count.
        return 4;
    }

    @Override
    public String toFormulaString(ConditionTable table, String[] operands) {
        // Operands are joined with commas and no spaces. SUM with "A1" and "2" gives "SUM(A1,2)",
        // and a call with no operands gives "NOW()".
        StringBuilder sb = new StringBuilder(name).append('(');
        for (int i = 0; i < operands.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(operands[i]);
        }
        return sb.append(')').toString();
    }
}
