package unnamed;

import org.apache.poi.xwpf.usermodel.XCharacterRun;

/**
 * Holds a state during parsing XCharacterRun list. Runs may be added step by
 * step and trigger creating some Span or node object when they reach some
 * required state.
 * <p/>
 * When while runs are passed in {@link #trackRun(XCharacterRun, ParseContext2)} method some
 * run is recognized as a hyper link and it's start i position is stored. Then
 * all adjacent runs are added starting from the hyperlink run until not a part
 * of the hyperlink run reached. Then the Span/Node is created.
 *
 */
public abstract class RunSpanTracker {
    /**
     * -1 means no span is open; otherwise it holds the character index where the open span began.
     */
    private int spanStart = -1;

    protected RunSpanTracker() {
    }

    /**
     * Adds a run and updates the whole state. If the run can't be added
     * (determined by {@link #isInSpan(XCharacterRun)} method)
     * then a span is created by {@link #createSpan(int, int)} method.
     * Otherwise the run is passed to {@link #onRunInSpan(XCharacterRun)} which
     * can track the run somehow to build the span later.
     *
     * @param run           The run to be added or aggregated to build or update some kind of object.
     * @param parseContext2 The context used to parse runs
     */
    public final void trackRun(XCharacterRun run, ParseContext2 parseContext2) {
        // A start of -1 leaves the span state untouched; only the URL callback can still fire for
        // such a run.
        int runStartAt = run.startAt;
        // A run of a field (id 0 or more) reports the field's instruction (such as "PAGE") before
        // the span is checked.
        int runStyleIndex = run.getFieldId();
        if (runStyleIndex >= 0) {
            onUrl(parseContext2.getFieldTracker().getField(runStyleIndex).getBody());
        }
        if (runStartAt != -1) {
            if (isInSpan(run)) {
                // The first run that belongs to a span opens it at that run's start.
                if (spanStart == -1) {
                    // Starting a new span
                    spanStart = runStartAt;
                } else if (startsNewSpan(run)) {
                    // Continuing span
                    // Splitting existing span and starting a new
                    createSpan(spanStart, runStartAt);
                    // Two adjacent spans share this boundary: the old one ends where the new one
                    // starts.
                    spanStart = runStartAt;
                }
                // Every run in a span reaches onRunInSpan, including one that split the previous
                // span.
                onRunInSpan(run);
            } else if (spanStart != -1) {
                // Run is not a part of a span
                // Span ends at this point
                // The span covers [start, end): the run starting at end is not part of it.
                createSpan(spanStart, runStartAt);
                // The state is reset before onSpanClosed runs, so the callback sees no open span.
                spanStart = -1;
                onSpanClosed();
            }
        }
    }

    /**
     * This method is called when all required runs of a span are collected.
     * This method should create some object on top of the given range.
     *
     * @param start Index of the firs character in the span.
     * @param end   Index of the character after the last one the span covers.
     * @return Some object that is the result of the span or null if nothing is created.
     */
    protected abstract Object createSpan(int start, int end);

    /**
     * Called when a span is completed and it's object is created or rejected.
     * Allows to do some additional action after the span is done.
     */
    protected abstract void onSpanClosed();

    /**
     * Allows to process the URL of the given run.
     *
     * @param url The url of the current run.
     */
    protected void onUrl(String url) {
        // for subclasses
    }

    /**
     * @param run The run to check.
     * @return <code>true</code> if the run can be aggregated then a span created.
     */
    protected abstract boolean isInSpan(XCharacterRun run);

    /**
     * Callback that is called when a run is passed to the next state of
     * creating a span from the given run. Actually the run is part of
     * currently created span and it can be processed to update or create a span
     * or object for it.
     *
     * @param run The run being processed by this tracker.
     */
    protected abstract void onRunInSpan(XCharacterRun run);

    /**
     * Checks if given run is from other span then previous one.
     *
     * @param run The next run to be added. It has been checked that this run is in span.
     * @return <code>true</code> if the run is from a different span so active one must be stopped.
     */
    protected abstract boolean startsNewSpan(XCharacterRun run);

    /**
     * Called when all runs have been added. Builds/creates spans from the
     * remaining state.
     *
     * @param lastCharIndex The last char in the current paragraph. A last span is closed at this char.
     */
    public final void endSpan(int lastCharIndex) {
        // A span still open after the last run is closed at the given index, but onSpanClosed is
        // not called here.
        if (spanStart != -1) {
            createSpan(spanStart, lastCharIndex);
        }
    }

}
