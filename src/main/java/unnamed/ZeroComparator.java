/*
 * Comparator that treats all objects as equal, so a stable sort with it keeps the original order.
 */
package unnamed;

import java.util.Comparator;

/**
 * returns 0 always.
 *
 */
public final class ZeroComparator implements Comparator {
    @Override
    public final int compare(final Object o1, final Object o2) {
        return 0;
    }
}
