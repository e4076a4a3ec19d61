/*
 * Holds a fixed pair of character offsets into a page's text.
 */
package unnamed;

/**
 * A stretch of a page's text: the characters from start up to end.
 */
public final class TextRange {
    public final int start;
    public final int end;

    public TextRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
