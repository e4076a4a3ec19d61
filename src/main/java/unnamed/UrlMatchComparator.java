/*
 * Orders matches by ascending start; on equal starts the one ending later comes first, and equal
 * ranges compare as 0.
 */
package unnamed;

import java.util.Comparator;

final class UrlMatchComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        UrlMatch m1 = (UrlMatch) obj1;
        UrlMatch m2 = (UrlMatch) obj2;

        return m1.from < m2.from ? -1
            : m1.from > m2.from ? 1
            : m1.to < m2.to ? 1
            : m1.to > m2.to ? -1
            : 0;
    }
}
