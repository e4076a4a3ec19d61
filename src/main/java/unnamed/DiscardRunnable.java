package unnamed;

/** Ctrl+I toggles italic on the selected cells through the sheet's format bar. */
final class DiscardRunnable implements Runnable {
    private final QuicksheetKeyHandler keyHandler;

    DiscardRunnable(QuicksheetKeyHandler keyHandler) {
        this.keyHandler = keyHandler;
    }

    @Override
    public void run() {
        this.keyHandler.quicksheet.getSheetsBarMenu().toggleItalic();
    }
}
