package unnamed;

/**
 * Posted task that applies precomputed undo/redo flags, gated again by isSheetsChanged() at the
 * moment it runs.
 */
final class UndoRedoMenuUpdater implements Runnable {
    private QuicksheetMenuPresenter presenter;
    private boolean undoEnabled, redoEnabled;

    /**
     * Creates new "update undo/redo" task.
     * 
     * @param presenter The parent presenter.
     * @param undoEnabled Is "undo" enabled?
     * @param redoEnabled Is "redo" enabled?
     */
    UndoRedoMenuUpdater(QuicksheetMenuPresenter presenter, boolean undoEnabled, boolean redoEnabled) {
        this.presenter = presenter;
        this.undoEnabled = undoEnabled;
        this.redoEnabled = redoEnabled;
    }

    @Override
    public final void run() {
        presenter.actionBar.onFlagChanged(ResourceIds.viewId("menu_quicksheet_undo"), presenter.sheet
                .isSheetsChanged()
                && undoEnabled);
        presenter.actionBar.onFlagChanged(ResourceIds.viewId("menu_quicksheet_redo"), presenter.sheet
                .isSheetsChanged()
                && redoEnabled);
    }
}
