/*
 * Callback that is polled for cancellation and told of progress as an integer.
 */
package unnamed;

public abstract interface ProgressCallback
{
  public abstract boolean isCancelled();

  public abstract void onProgress(int progress);
}
