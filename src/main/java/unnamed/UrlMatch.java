/*
 * Mutable record of one found link: its target url and its character range, with from inclusive
 * and to exclusive, plus a visited flag.
 */
package unnamed;

import java.util.Comparator;

/** Data model for URL / Link match
 *
 */
public final class UrlMatch {
    /**
     * Shared comparator: ascending start, with the longer match first on equal starts.
     */
    public static final Comparator byStart = new UrlMatchComparator();
    public String url;
    public int from;
    public int to;
    public boolean visited = false;

    public UrlMatch() {}

    public UrlMatch(String url, int from, int to) {
        this.url = url;
        this.from = from;
        this.to = to;
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append("from: ").append(from).append(", to: ").append(to);
        b.append(", url: ").append(url);
        b.append(visited ? ", visited: " : "");
        return b.toString();
    }
}
