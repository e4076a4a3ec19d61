/*
 * Callback run once the tablet toolbox is shown at its anchor.
 */
package unnamed;

/**
 * Told when the tablet toolbox has been shown at its anchor view.
 */
public interface SheetStateListener {
    void onAnchorShown();
}
