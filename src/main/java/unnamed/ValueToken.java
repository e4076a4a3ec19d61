/*
 * Holds one ValueEval constant and gives its encoded size and its formula text. The choice rests
 * on the value's runtime type: StringEval, BoolEval and ErrorEval are tested in turn, and anything
 * else is read as a NumberEval.
 */
package unnamed;

/**
 * A literal operand: a number, a text in quotes, TRUE or FALSE, or an error constant.
 */
public final class ValueToken extends FormulaToken {

    private final ValueEval value;

    public ValueToken(ValueEval value) {
        this.value = value;
    }

    public ValueEval getValue() {
        return value;
    }

    @Override
    public int getSize() {
        if (value instanceof NumberEval) {
            return 9;
        }
        if (value instanceof StringEval) {
            // The size grows with the text, so "abc" gives 3 + 3 = 6.
            return 3 + ((StringEval) value).getStringValue().length();
        }
        return 2;
    }

    @Override
    public String toFormulaString(ConditionTable table, String[] operands) {
        if (value instanceof StringEval) {
            // Quotes inside the text are doubled, so a"b becomes "a""b".
            return "\"" + ((StringEval) value).getStringValue().replace("\"", "\"\"") + "\"";
        }
        if (value instanceof BoolEval) {
            return ((BoolEval) value).getBooleanValue() ? "TRUE" : "FALSE";
        }
        if (value instanceof ErrorEval) {
            return ErrorCodes.getErrorText(((ErrorEval) value).getErrorCode());
        }
        double d = ((NumberEval) value).getNumberValue();
        // Whole values under 1e15 in magnitude print with no fraction, so 3.0 prints as 3. Values
        // such as 2.5 and 1e15 fall to Double.toString and print as 2.5 and 1.0E15, and NaN fails
        // the equality test.
        if (d == Math.rint(d) && Math.abs(d) < 1e15) {
            return Long.toString((long) d);
        }
        return Double.toString(d);
    }
}
