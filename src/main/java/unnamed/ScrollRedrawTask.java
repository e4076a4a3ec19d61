/*
 * Runnable that rebuilds the freeze pane while the sheet is scrolled back by its current offsets.
 * It then scrolls forward again, restores the saved pane state and notifies the scroll listeners.
 */
package unnamed;

public final class ScrollRedrawTask implements Runnable {
    private FreezePaneController sheet;

    private AdjustmentWatcher callback;

    public ScrollRedrawTask(final FreezePaneController sheet, final AdjustmentWatcher callback) {
        this.sheet = sheet;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Does nothing if there is no sheet context or editor context.
        if ((sheet.sheetContext == null) || (sheet.sheetContext.getEditorContext() == null)) {
            return;
        }

        EditorContext sheetView = sheet.sheetContext.getEditorContext();

        int prevLeft = sheetView.getStartOffset();
        int prevTop = sheetView.getEndOffset();

        sheetView.scrollBy(-prevLeft, -prevTop);

        sheet.clearFreeze();
        sheet.refreshFreezePane();


        // Offsets are measured again after the rebuild; for example, if left was 300 and is now 0,
        // the view scrolls 300 forward.
        int offsetX = prevLeft - sheetView.getStartOffset();
        int offsetY = prevTop - sheetView.getEndOffset();
        sheetView.scrollBy(offsetX, offsetY);

        if (sheet.paneState != null) {
            sheet.paneState.restoreState(this.callback);
        }
        sheetView.notifyScrollListeners();
    }
}
