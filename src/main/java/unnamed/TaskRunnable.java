/*
 * Runnable wrapper whose run calls submit on the TrackedTask given at construction.
 */
package unnamed;

final class TaskRunnable
  implements Runnable
{

  private FileSaveTask context;

  private TrackedTask task;

  TaskRunnable(FileSaveTask context, TrackedTask task)
  {
    this.context = context;
    this.task = task;
  }

  @Override
  public void run()
  {
    task.submit();
  }
}
