package unnamed;

/**
 * Only switches the state flag; the items themselves are not refreshed, so onResume skips
 * rebuilding them afterwards.
 */
final class MenuStateTask implements Runnable {
    private QuicksheetMenuPresenter presenter;

    /**
     * Creates new "set menu state" task.
     * 
     * @param presenter The parent presenter.
     */
    MenuStateTask(QuicksheetMenuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.menuState = QuicksheetMenuPresenter.MENU_STATE_EDITOR;
    }
}
