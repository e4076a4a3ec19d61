/*
 * Runnable whose only step, when run, is refreshing the given controller's freeze pane, with no
 * clearing step.
 */
package unnamed;

public final class RedrawTask3 implements Runnable {
    private FreezePaneController sheet;

    public RedrawTask3(final FreezePaneController sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void run() {
        sheet.refreshFreezePane();
    }
}
