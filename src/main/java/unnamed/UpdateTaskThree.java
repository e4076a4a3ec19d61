/*
 * Runnable whose single action, when run, is calling postRefresh on the given
 * FreezePaneController.
 */
package unnamed;

public final class UpdateTaskThree implements Runnable {
    private FreezePaneController sheet;

    public UpdateTaskThree(final FreezePaneController sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void run() {
        sheet.postRefresh();
    }

 }
