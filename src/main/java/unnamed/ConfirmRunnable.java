/*
 * A Runnable that, when run, calls toggleUnderline on the key handler's sheet bar menu.
 */
package unnamed;

/** Ctrl+U toggles underline on the selected cells through the sheet's format bar. */
final class ConfirmRunnable implements Runnable {
    private final QuicksheetKeyHandler keyHandler;

    ConfirmRunnable(QuicksheetKeyHandler keyHandler) {
        this.keyHandler = keyHandler;
    }

    @Override
    public void run() {
        // quicksheet is read at run time, so the sheet bar used is the one in place when the task
        // runs.
        this.keyHandler.quicksheet.getSheetsBarMenu().toggleUnderline();
    }
}
