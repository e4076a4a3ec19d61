/*
 * Collects field spans from character runs. A run with a field role other than -1 is inside a
 * span, and a change of field id starts a new span. Each created TextRunInfo holds the current
 * field id, its range and the last URL reported, and is added to spans. Closing a span resets the
 * id to -1.
 */
package unnamed;

import java.util.ArrayList;

import org.apache.poi.xwpf.usermodel.XCharacterRun;

public final class TextRunCollector extends RunSpanTracker {
    private int lastRunId = -1;
    private String text;
    public final ArrayList spans = new ArrayList();

    @Override
    protected final Object createSpan(int start, int end) {
        TextRunInfo info = new TextRunInfo(this.lastRunId, start, end, this.text);
        this.spans.add(info);
        return info;
    }

    @Override
    protected final void onSpanClosed() {
        this.lastRunId = -1;
    }

    @Override
    protected final void onUrl(String url) {
        // Kept until the next onUrl; onSpanClosed does not reset it.
        this.text = url;
    }

    @Override
    protected final void onRunInSpan(XCharacterRun run) {
        this.lastRunId = run.getFieldId();
    }

    @Override
    protected final boolean isInSpan(XCharacterRun run) {
        return run.getFieldRole() != -1;
    }

    @Override
    protected final boolean startsNewSpan(XCharacterRun run) {
        // With lastRunId at -1 after a close, a run with any other field id starts a new span.
        return this.lastRunId != run.getFieldId();
    }    
}
