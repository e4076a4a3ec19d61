/*
 * Runs submitted tasks one at a time on a single background thread, and counts tasks not yet
 * finished so callers can poll for pending work.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskManager {
    private static TaskManager instance = new TaskManager();
    private Executor executor = Executors.newSingleThreadExecutor();
    private volatile int pendingCount = 0;

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        return instance;
    }

    private synchronized void increment() {
        ++pendingCount;
    }

    final synchronized void decrement() {
        --pendingCount;
    }

    public final void submit(final TrackedTask pTask) {
        // The count rises before queueing, so hasPending reports true while the task waits;
        // TaskRunner lowers it when the task ends.
        increment();
        executor.execute(new TaskRunner(this, pTask));
    }

    public final boolean hasPending() {
        return pendingCount > 0;
    }

}
