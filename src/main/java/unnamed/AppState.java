/*
 * Records, as volatile flags that other threads can read, which FreezeListener callbacks have
 * fired on this object. isActive() is true only after onRecalculate has run and while
 * EditMode.isEditable() holds. Both zoom callbacks do nothing, and no flag is ever cleared here.
 */
package unnamed;

public final class AppState implements FreezeListener {
    public volatile boolean recalculated = false;

    private volatile boolean scrollEnded = false;

    private volatile boolean scrollStarted = false;

    private volatile boolean layoutChanged = false;

    private AppState() {

    }

    AppState(byte marker) {
        this();
    }

    public final boolean isActive() {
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

    }

}
