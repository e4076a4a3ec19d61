/*
 * Runnable that calls postRefresh on the given FreezePaneController when run, with no other step.
 */
package unnamed;

public final class UpdateTaskFour implements Runnable {
    private FreezePaneController sheet;

    public UpdateTaskFour(final FreezePaneController sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void run() {
        sheet.postRefresh();
    }

 }
