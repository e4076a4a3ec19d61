/*
 * Holds a chart link's formula tokens and hands them out as a fresh Stack with the last token on
 * top.
 */
package unnamed;

import java.util.Stack;

/** The formula of a link of an .xls chart (its AI record), parsed into tokens. */
public final class FormulaRecord
{
    private final FormulaToken[] tokens;

    public FormulaRecord(FormulaToken[] tokens)
    {
        this.tokens = tokens;
    }

    /** The tokens in formula order, the last on top. */
    public Stack getTokens()
    {
        // A new Stack is built on every call, so popping it leaves the stored array intact; the
        // token objects themselves are shared.
        Stack stack = new Stack();
        for (FormulaToken token : tokens)
        {
            stack.push(token);
        }
        return stack;
    }
}
