/*
 * Base for background work: subclasses implement execute, and submit records the caller's stack
 * before handing the task to the shared TaskManager.
 */
package unnamed;

public abstract class TrackedTask {
    private final String name;
    private StackTraceElement[] creationStack;

    public TrackedTask() {
        name = "";
    }

    public TrackedTask(String taskName) {
        name = taskName;
    }

    public final String getStackTraceString() {
        String result = "";
        // creationStack is assigned only in submit, so this needs submit to have run first.
        for (int i = 0; i < creationStack.length; i++) {
            result += "    at " + creationStack[i] + "\n";
        }

        return result;
    }

    public abstract void execute();

    public final void submit() {
        creationStack = Thread.currentThread().getStackTrace();
        TaskManager.getInstance().submit(this);
    }
}
