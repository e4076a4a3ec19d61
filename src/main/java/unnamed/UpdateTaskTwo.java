/*
 * Runnable that only calls postRefresh on its FreezePaneController each time it is run.
 */
package unnamed;

public final class UpdateTaskTwo implements Runnable{
    private FreezePaneController sheet;

    public UpdateTaskTwo(final FreezePaneController sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void run() {
        sheet.postRefresh();
    }
}
