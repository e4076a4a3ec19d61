package unnamed;

import java.util.Comparator;

/**
 * a simple comparator to compare based on position
 */
final class SpanComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        // Span2 order: by start ascending, then by end ascending; equal only when both positions
        // match.
        int result = -1;
        Span2 a1 = (Span2)o1;
        Span2 a2 = (Span2)o2;
        if (a1.from < a2.from) {
            result = -1;
        } else if (a1.from > a2.from) {
            result = 1;
        } else if (a1.to < a2.to) {
            result = -1;
        } else if (a1.to > a2.to) {
            result = 1;
        } else {
            result = 0;
        }
        return result;
    }
}
