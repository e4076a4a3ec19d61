/*
 * Builds a formula's syntax tree and flattens it into a FormulaToken array in post-order through
 * toTokens. Each node computes at construction how many slots its subtree needs, and toTokens
 * allocates a TokenArray of exactly that size before emit fills it. An IF node reserves a slot
 * after each argument and later fills it with a JumpPtg whose offset comes from the byte sizes of
 * the tokens written in between. index and consumeMarker give callers a counter that advances only
 * on MarkerToken nodes.
 */
package unnamed;

/**
 * Represents a node in the syntactic structure of an Excel formula. Tokens are emitted in
 * post-order, so that any operands are tokenized before their operator.
 */
public final class ParseNode {

    public static final ParseNode[] EMPTY_NODES = new ParseNode[0];

    private final FormulaToken token;
    private final ParseNode[] children;
    private final int tokenCount;
	private int index = 0;
    private boolean conditional;

    public ParseNode(FormulaToken token) {
        this(token, EMPTY_NODES);
    }

    public ParseNode(FormulaToken token, ParseNode child) {
        this(token, new ParseNode[]{child});
    }

    public ParseNode(FormulaToken token, ParseNode child1, ParseNode child2) {
        this(token, new ParseNode[]{child1, child2});
    }

    public ParseNode(FormulaToken token, ParseNode[] children) {
        this.token = token;
        this.children = children;
        this.conditional = isIfToken(token);

        // An IF with three leaf arguments needs 1 + 3 + 3 = 7 slots (condition, jump, true value,
        // jump, false value, jump, IF); with two arguments it needs 5.
        int count = 1;
        for (int i = 0; i < children.length; i++) {
            count += children[i].tokenCount;
        }
        // an IF reserves one extra slot per argument for its jump tokens
        this.tokenCount = conditional ? count + children.length : count;
    }

    private void emit(TokenArray array) {
        if (isIfToken(token)) {
            children[0].emit(array);
            // The reserved slot stays null until setPlaceholder, so sumSizes only spans slots
            // written after it.
            int pos4JumpPtg = array.takeNextPosition();
            children[1].emit(array);
            int pos4TRUEJumpPtg = array.takeNextPosition();
            // Adds the sizes of the true-branch tokens; if they total 3, the false jump's offset
            // becomes 3 + 4 = 7.
            int total = array.sumSizes(pos4JumpPtg + 1, pos4TRUEJumpPtg);
            JumpPtg jmpOnFalsePtg = new JumpPtg();
            jmpOnFalsePtg.setIfFalse();
            JumpPtg jmpSkipElsePtg = new JumpPtg();
            jmpSkipElsePtg.setSkip();
            if (children.length > 2) {
                children[2].emit(array);
                int pos4FALSEJumpPtg = array.takeNextPosition();
                JumpPtg jmpSkipTrailingPtg = new JumpPtg();
                jmpSkipTrailingPtg.setSkip();
                int falseSize = array.sumSizes(pos4TRUEJumpPtg + 1, pos4FALSEJumpPtg);
                total += 4;
                jmpOnFalsePtg.setOffset((short) total);
                // A false branch whose tokens total 5 bytes gives 5 + 4 + 4 - 1 = 12.
                jmpSkipElsePtg.setOffset((short) (falseSize + 4 + 4 - 1));
                jmpSkipTrailingPtg.setOffset((short) 3);
                array.setPlaceholder(pos4JumpPtg, jmpOnFalsePtg);
                array.setPlaceholder(pos4TRUEJumpPtg, jmpSkipElsePtg);
                array.setPlaceholder(pos4FALSEJumpPtg, jmpSkipTrailingPtg);
            } else {
                total += 4;
                jmpOnFalsePtg.setOffset((short) total);
                jmpSkipElsePtg.setOffset((short) 3);
                array.setPlaceholder(pos4JumpPtg, jmpOnFalsePtg);
                array.setPlaceholder(pos4TRUEJumpPtg, jmpSkipElsePtg);
            }
            // The IF token itself goes last, after every branch and jump.
            array.append(token);
        } else {
            for (int i = 0; i < children.length; i++) {
                children[i].emit(array);
            }
            array.append(token);
        }
    }

    private static boolean isIfToken(FormulaToken token) {
        return token instanceof FunctionToken && "IF".equals(((FunctionToken) token).getName());
    }

    /**
     * The node's subtree is only read, so the same tree can be flattened more than once.
     */
    public static FormulaToken[] toTokens(ParseNode rootNode) {
        TokenArray array = new TokenArray(rootNode.tokenCount);
        rootNode.emit(array);
        return array.tokens;
    }

	public final int getIndex() {
		return index;
	}

	public final FormulaToken getToken() {
        return token;
    }

	public final void setIndex(int index) {
		this.index = index;
	}

    public final boolean consumeMarker() {
        if (token instanceof MarkerToken) {
            index ++;
            return true;
        }
        return false;
    }

    public final ParseNode[] getChildren() {
		return children;
	}
}
