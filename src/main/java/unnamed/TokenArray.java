/*
 * Fixed-size token buffer that ParseNode fills from left to right, with slots that can be reserved
 * now and filled later.
 */
package unnamed;

final class TokenArray  {

	final FormulaToken[] tokens;

	private int position;
	
	public TokenArray(int size) {
		this.tokens = new FormulaToken[size];
		this.position = 0;
	}

    /**
     * Returns the current slot and moves past it, leaving it null for setPlaceholder.
     */
    public final int takeNextPosition() {
        return position ++;
    }
	
	// start index (inclusive)
	// end index (exclusive)
	public final int sumSizes(int startIx, int endIx) {
		int result = 0;
		for (int i = startIx; i < endIx; i ++) {
			// Every slot in the span must already be filled, or getSize is called on null.
			result += tokens[i].getSize();
		}
		return result;
	}
	
	public final void setPlaceholder(int placeholderIndex, FormulaToken token) {
		// Refusing a filled slot stops a placeholder from being set twice or from overwriting an
		// appended token.
		if (tokens[placeholderIndex] != null) {
			throw new IllegalStateException("Invalid placeholder index (" + placeholderIndex + ")");
		}
		tokens[placeholderIndex] = token;
	}

	public final void append(FormulaToken token) {
		if (token == null) {
			throw new IllegalArgumentException("token must not be null");
		}
		// Appending past the size given at construction throws ArrayIndexOutOfBoundsException.
		tokens[position] = token;
		position ++;
	}
}
