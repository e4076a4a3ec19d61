/*
 * Runnable whose only step, when run, is clearing the freeze on the given FreezePaneController.
 */
package unnamed;

public final class LayoutTask implements Runnable {
    private FreezePaneController sheet;

    public LayoutTask(final FreezePaneController sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void run() {
        sheet.clearFreeze();
    }
 }
