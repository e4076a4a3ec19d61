/*
 * Wraps one task for the executor, logs any exception together with the stack captured at
 * submission, and always decrements the manager's pending count.
 */
package unnamed;

final class TaskRunner implements Runnable {
    private TaskManager manager;
    private TrackedTask task;

    public TaskRunner(final TaskManager pManager, final TrackedTask pTask) {
        manager = pManager;
        task = pTask;
    }

    @Override
    public final void run() {
        try {
            task.execute();
            return;
        } catch (Exception e) {
            AppLog.logException(e);
            AppLog.errorMessage("\ntask was added to ThreadManager\n" + task.getStackTraceString());
        } finally {
            manager.decrement();
        }
    }
}
