/*
 * Holds an arbitrary span object and the start and end offsets it covers, all fixed at
 * construction; nothing here checks that start is at most end or what type the span is.
 */
package unnamed;

/**
 * A span of a text with the range it covers.
 */
public final class SpanEntry {
    private final Object span;
    private final int start;
    private final int end;

    public SpanEntry(Object span, int start, int end) {
        this.span = span;
        this.start = start;
        this.end = end;
    }

    public Object getSpan() {
        return span;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
