/*
 * Forwards navigation events to the owning InsertTablePanel's listener, which may be null, and on
 * each move first copies the column and row into the panel's columns and rows widgets.
 */
package unnamed;

final class ParagraphTabOwnerAdapter implements NavigationListener {
    private InsertTablePanel owner;

    ParagraphTabOwnerAdapter(InsertTablePanel panel) {
        this.owner = panel;
    }

    @Override
    public final void onReset() {
        if (this.owner.listener != null) {
            this.owner.listener.onReset();
        }
    }

    @Override
    public final void onMove(int col, int row) {
        // The widgets are updated even when no listener is attached.
        this.owner.columnsWidget.setValue((double) col);
        this.owner.rowsWidget.setValue((double) row);

        final NavigationListener callback = this.owner.listener;
        if (callback != null) {
            callback.onMove(col, row);
        }
    }

    @Override
    public final void onFinish() {
        final NavigationListener callback = this.owner.listener;
        if (callback != null) {
            callback.onFinish();
        }
    }
}
