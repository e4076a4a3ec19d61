/*
 * Evaluates formula operators on ValueEval operands, using FunctionTable.Context to reduce
 * operands to single values and convert them to numbers or text. unary and binary both catch a
 * thrown ErrorEval and return it as the result. binary sends comparisons to compare, which ranks
 * the value types and fills in blanks to match the other side.
 */
package org.apache.poi.ss.formula;

import unnamed.BlankEval;
import unnamed.BoolEval;
import unnamed.ErrorEval;
import unnamed.NumberEval;
import unnamed.OperatorToken;
import unnamed.StringEval;
import unnamed.ValueEval;

/**
 * The formula operators: arithmetic, text joining with &amp;, comparisons, unary signs and %.
 */
final class Operators {

    private Operators() {
    }

    static ValueEval unary(String op, ValueEval operand, FunctionTable.Context context) {
        try {
            // Parentheses return the operand untouched, without reducing it to a single value.
            if (op.equals(OperatorToken.PARENTHESES)) {
                return operand;
            }
            // Any operator other than minus or percent returns the number itself, so unary plus
            // turns "5" into 5.
            double d = context.toNumber(context.scalar(operand));
            if (op.equals(OperatorToken.UNARY_MINUS)) {
                return new NumberEval(-d);
            }
            if (op.equals(OperatorToken.PERCENT)) {
                return new NumberEval(d / 100);
            }
            return new NumberEval(d);
        } catch (ErrorEval e) {
            return e;
        }
    }

    static ValueEval binary(String op, ValueEval leftOperand, ValueEval rightOperand,
            FunctionTable.Context context) {
        try {
            ValueEval left = context.scalar(leftOperand);
            ValueEval right = context.scalar(rightOperand);
            // Errors pass through before any operator work, and when both sides are errors the
            // left one wins.
            if (left instanceof ErrorEval) {
                return left;
            }
            if (right instanceof ErrorEval) {
                return right;
            }
            if (op.equals("&")) {
                return new StringEval(context.toText(left) + context.toText(right));
            }
            if (op.equals("=") || op.equals("<>") || op.equals("<") || op.equals("<=")
                    || op.equals(">") || op.equals(">=")) {
                int cmp = compare(left, right);
                boolean result;
                if (op.equals("=")) {
                    result = cmp == 0;
                } else if (op.equals("<>")) {
                    result = cmp != 0;
                } else if (op.equals("<")) {
                    result = cmp < 0;
                } else if (op.equals("<=")) {
                    result = cmp <= 0;
                } else if (op.equals(">")) {
                    result = cmp > 0;
                } else {
                    result = cmp >= 0;
                }
                return BoolEval.valueOf(result);
            }
            // Any operator not matched above is arithmetic, and the final else treats everything
            // left over as power, so 2 and 3 give 8.
            double a = context.toNumber(left);
            double b = context.toNumber(right);
            double r;
            if (op.equals("+")) {
                r = a + b;
            } else if (op.equals("-")) {
                r = a - b;
            } else if (op.equals("*")) {
                r = a * b;
            } else if (op.equals("/")) {
                // Division by zero returns DIV_ZERO as a value instead of producing infinity,
                // while every other result goes through FunctionTable.number.
                if (b == 0) {
                    return ErrorEval.DIV_ZERO;
                }
                r = a / b;
            } else {
                r = Math.pow(a, b);
            }
            return FunctionTable.number(r);
        } catch (ErrorEval e) {
            return e;
        }
    }

    /**
     * Compares as Excel does: numbers before text before booleans; text without regard to
     * case; a blank equals 0, "" and FALSE.
     */
    static int compare(ValueEval left, ValueEval right) {
        // A blank takes the empty value of the other side's type, so blank compared with "" gives
        // 0, and blank compared with TRUE compares FALSE with TRUE and gives -1. With two blanks,
        // left becomes ZERO first, so right also becomes ZERO.
        if (left instanceof BlankEval) {
            left = right instanceof StringEval ? StringEval.EMPTY
                    : right instanceof BoolEval ? BoolEval.FALSE : NumberEval.ZERO;
        }
        if (right instanceof BlankEval) {
            right = left instanceof StringEval ? StringEval.EMPTY
                    : left instanceof BoolEval ? BoolEval.FALSE : NumberEval.ZERO;
        }
        int rankLeft = rank(left);
        int rankRight = rank(right);
        if (rankLeft != rankRight) {
            // Rank difference orders mixed types, so a number compared with text gives 0 - 1 = -1.
            return rankLeft - rankRight;
        }
        if (left instanceof NumberEval) {
            return Double.compare(((NumberEval) left).getNumberValue(), ((NumberEval) right).getNumberValue());
        }
        if (left instanceof StringEval) {
            return ((StringEval) left).getStringValue().compareToIgnoreCase(((StringEval) right).getStringValue());
        }
        boolean a = ((BoolEval) left).getBooleanValue();
        boolean b = ((BoolEval) right).getBooleanValue();
        // TRUE sorts above FALSE, matching the numeric order of 1 over 0.
        return a == b ? 0 : a ? 1 : -1;
    }

    private static int rank(ValueEval v) {
        return v instanceof NumberEval ? 0 : v instanceof StringEval ? 1 : 2;
    }
}
