package unnamed;

/**
 * Records lifecycle events in volatile flags; the recalculate flag and the out-of-memory flag are
 * read.
 */
public final class AppState implements FreezeListener {
    public volatile boolean recalculated = false;

    private volatile boolean scrollEnded = false;

    private volatile boolean scrollStarted = false;

    private volatile boolean layoutChanged = false;

    /** Set when the registry reports that memory ran out, cleared by RecalculationOomCheck. */
    volatile boolean outOfMemory = false;

    private AppState() {

    }

    AppState(byte marker) {
        this();
    }

    public final boolean isActive() {
        // True only on editable devices after at least one recalculation; nothing resets it.
        return (EditMode.isEditable() && recalculated);
    }

    @Override
    public final void onScrollEnd() {
        scrollEnded = true;
    }

    @Override
    public final void onScrollStart() {
        scrollStarted = true;
    }

    @Override
    public final void onLayoutChanged() {
        layoutChanged = true;
    }

    @Override
    public final void onRecalculate() {
        recalculated = true;
    }

    @Override
    public final void onZoomStart() {

    }

    @Override
    public final void onZoomEnd() {
        outOfMemory = true;
    }

}
