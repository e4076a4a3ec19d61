/*
 * Each run calls toggleBold on the quicksheet's sheets bar menu, reached through the key handler
 * given at construction, so every run flips bold again.
 */
package unnamed;

/** Ctrl+B toggles bold on the selected cells through the sheet's format bar. */
final class UndoRunnable implements Runnable {
    private final QuicksheetKeyHandler keyHandler;

    UndoRunnable(QuicksheetKeyHandler keyHandler) {
        this.keyHandler = keyHandler;
    }

    @Override
    public void run() {
        this.keyHandler.quicksheet.getSheetsBarMenu().toggleBold();
    }
}
