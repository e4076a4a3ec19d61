/*
 * Immutable holder that pairs a hyperlink with the start and end positions it covers.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.HyperLink;

public final class HyperlinkRange {
    public final HyperLink hyperlink;
    /**
     * Kept exactly as given; neither start nor end is checked against the other or against the
     * text.
     */
    public final int start;
    public final int end;

    public HyperlinkRange(HyperLink hyperlink, int start, int end) {
        this.hyperlink = hyperlink;
        this.start = start;
        this.end = end;
    }
}
