package unnamed;

/**
 * Mutable start and end pair; nothing checks that start is not after end.
 */
public final class Span {

    /** Start. */
    public int start;

    /** End. */
    public int end;

    /**
     * Constructor.
     *
     * @param startPos Start position
     * @param endPos End position
     */
    public Span(final int startPos, final int endPos) {
        this.start = startPos;
        this.end = endPos;
    }
}
