/*
 * Passes the same boolean to onFlagChanged for both format items: true only while the sheet's
 * change flag is set and the cell editor is not shown. The presenter posts it through
 * scheduleMenuUpdate, from both updateMenuItems and onAnchorShown.
 */
package unnamed;

final class FormatMenuUpdater implements Runnable {
    private QuicksheetMenuPresenter presenter;

    /**
     * Creates new "update format menu" task.
     * 
     * @param presenter The parent presenter.
     */
    FormatMenuUpdater(QuicksheetMenuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.actionBar.onFlagChanged(ResourceIds.viewId("menu_quicksheet_format"), presenter.sheet
                .isSheetsChanged()
                && !presenter.sheet.getSheetPanel().getCellEditor().isEditorShown());
        presenter.actionBar.onFlagChanged(ResourceIds.viewId("menu_quicksheet_menu_format"), presenter
                .sheet.isSheetsChanged()
                && !presenter.sheet.getSheetPanel().getCellEditor().isEditorShown());
    }
}
