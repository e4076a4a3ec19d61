/*
 * Logs a description of the visible window views and a marker line; InsertSlideDialog posts it
 * with a delay after showing the picker.
 */
package unnamed;

final class InsertSlideShownLogger implements Runnable {
    private InsertSlideDialog owner;

    InsertSlideShownLogger(InsertSlideDialog insertSlideDialog) {
        this.owner = insertSlideDialog;
    }

    @Override
    public final void run() {
        AppLog.verbose("TESTPOINT: List of visible views: " + WindowViewInspector.describeVisibleViews());
        AppLog.verbose("TESTPOINT: InsertSlide dialog is shown");
    }
}
