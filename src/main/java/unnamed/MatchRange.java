package unnamed;

/**
 * An indexed matched string inside a string sequence.
 */
public final class MatchRange {
    public final int start;
    public final int end;

	/**
	 * Offsets into the paragraph text, end exclusive as returned by Matcher.end().
	 */
	public MatchRange(final int start, final int end) {
		this.start = start;
		this.end = end;
	}
}
