/*
 * Formula token for IF's control jumps: a flag picks a conditional jump or an unconditional skip,
 * and a short offset sets the distance.
 */
package unnamed;

/**
 * The jumps that IF compiles to: after the condition, jump over the true branch when the
 * condition is false; after a branch, skip what follows up to the IF itself. The offset counts
 * bytes of the tokens jumped over (see getSize), less one for a skip.
 */
public final class JumpPtg extends FormulaToken {

    /**
     * False by default, so a new token is a skip until setIfFalse is called.
     */
    private boolean ifFalse;
    private short offset;

    public void setIfFalse() {
        ifFalse = true;
    }

    public void setSkip() {
        ifFalse = false;
    }

    public void setOffset(short offset) {
        this.offset = offset;
    }

    public boolean isIfFalse() {
        return ifFalse;
    }

    public short getOffset() {
        return offset;
    }

    @Override
    public int getSize() {
        return 4;
    }

    @Override
    public String toFormulaString(ConditionTable table, String[] operands) {
        // Jumps produce no text, so they vanish when a formula is turned back into a string.
        return "";
    }
}
