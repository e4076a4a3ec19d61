/*
 * A formula token for one operator. It always takes one slot, and it rebuilds its formula text
 * from operand strings that were already rendered. The three unary forms and parentheses take one
 * operand; every other operator takes two.
 */
package unnamed;

/**
 * An operator: binary (+ - * / ^ & = <> < <= > >=), unary (+ - and the % suffix) or the
 * parentheses that group an expression.
 */
public final class OperatorToken extends FormulaToken {

    public static final String UNARY_MINUS = "u-";
    public static final String UNARY_PLUS = "u+";
    public static final String PERCENT = "%";
    public static final String PARENTHESES = "()";

    private final String operator;

    public OperatorToken(String operator) {
        this.operator = operator;
    }

    public String getOperator() {
        return operator;
    }

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public int getOperandCount() {
        // Parentheses count as unary here because they wrap exactly one operand, so only
        // operands[0] is read for them.
        return isUnary() ? 1 : 2;
    }

    public boolean isUnary() {
        return operator.equals(UNARY_MINUS) || operator.equals(UNARY_PLUS)
                || operator.equals(PERCENT) || operator.equals(PARENTHESES);
    }

    @Override
    public String toFormulaString(ConditionTable table, String[] operands) {
        if (operator.equals(UNARY_MINUS)) {
            return "-" + operands[0];
        }
        if (operator.equals(UNARY_PLUS)) {
            return "+" + operands[0];
        }
        if (operator.equals(PERCENT)) {
            return operands[0] + "%";
        }
        if (operator.equals(PARENTHESES)) {
            return "(" + operands[0] + ")";
        }
        // Binary operators are written infix with no spaces: operator "<=" with operands "A1" and
        // "5" gives A1<=5. The operands array must hold at least two entries.
        return operands[0] + operator + operands[1];
    }
}
