/*
 * Groups a paragraph's character runs into hyperlink ranges by overriding the hooks of
 * RunSpanTracker. A run is in a span when its hyperlink index is not -1. A new span starts when
 * the run's HyperLink differs from the current one. onRunInSpan records the run's link, createSpan
 * wraps the current link and offsets in a HyperlinkRange kept in spans, and onSpanClosed drops the
 * link.
 */
package unnamed;

import java.util.ArrayList;

import org.apache.poi.xwpf.usermodel.HyperLink;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XParagraph;

public final class HyperlinkSpanTracker extends RunSpanTracker {
    private HyperLink hyperlink;
    private XParagraph paragraph;
    public final ArrayList spans = new ArrayList();

    public HyperlinkSpanTracker(XParagraph para) {
        this.paragraph = para;
    }

    @Override
    protected final Object createSpan(int start, int end) {
        HyperlinkRange range = new HyperlinkRange(this.hyperlink, start, end);
        this.spans.add(range);
        return range;
    }

    @Override
    protected final void onSpanClosed() {
        this.hyperlink = null;
    }

    @Override
    protected final void onRunInSpan(XCharacterRun run) {
        this.hyperlink = run.getHyperlinkIndex() == -1 ? null : (HyperLink)this.paragraph.getHyperLinks().get(run.getHyperlinkIndex());
    }

    @Override
    protected final boolean isInSpan(XCharacterRun run) {
        return run.getHyperlinkIndex() != -1;
    }

    @Override
    protected final boolean startsNewSpan(XCharacterRun run) {
        // Compares by object identity: runs with index 2 then 2 resolve to the same HyperLink and
        // report no new span, while 2 then 3 report one.
        return this.hyperlink != (run.getHyperlinkIndex() == -1 ? null : (HyperLink)this.paragraph.getHyperLinks().get(run.getHyperlinkIndex()));
    }
}
