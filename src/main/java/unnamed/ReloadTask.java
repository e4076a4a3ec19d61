package unnamed;

/**
 * Runnable wrapper whose run calls reload on the ViewUpdater given at construction.
 */
final class ReloadTask
        implements Runnable {
    private ViewUpdater task;


    ReloadTask(ViewUpdater task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.reload();
    }
}
