/*
 * Carries two flags to QuickSheetToolbox; when run, the undo item's enabled state comes from
 * undoEnabled and the redo item's from redoEnabled. It is posted to the anchor, so the change runs
 * on the UI thread.
 */
package unnamed;

final class UndoRedoRunnable implements Runnable {

    @Override
    public final void run() {
        owner.onFlagChanged(ResourceIds.viewId("menu_quicksheet_undo"), this.undoEnabled);
        owner.onFlagChanged(ResourceIds.viewId("menu_quicksheet_redo"), this.redoEnabled);
    }

    private QuickSheetToolbox owner;
    private boolean undoEnabled;
    private boolean redoEnabled;

    UndoRedoRunnable(QuickSheetToolbox owner, boolean undoEnabled, boolean redoEnabled) {
        this.owner = owner;
        this.undoEnabled = undoEnabled;
        this.redoEnabled = redoEnabled;
    }
}
