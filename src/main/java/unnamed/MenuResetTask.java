package unnamed;

/**
 * Posted so that the reset runs after the mode change has been handled on the UI thread.
 */
final class MenuResetTask implements Runnable {
    private QuicksheetMenuPresenter presenter;

    /**
     * Creates new "reset menu" task.
     * 
     * @param presenter The parent presenter.
     */
    MenuResetTask(QuicksheetMenuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.resetMenu();
    }
}
