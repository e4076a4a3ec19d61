package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Simple utility class to execute tasks sequentially on a single dedicated
 * thread
 *
 */
public final class ThreadExecutor {

    private static Thread runningThread;

    private static ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Tasks run one after another on the executor's single thread, in submission order; the Thread
     * object's run() is called there, it is never started itself.
     */
    public static void execute(Thread task) {
        ThreadExecutor.runningThread = task;
        executor.execute(task);
    }
}
