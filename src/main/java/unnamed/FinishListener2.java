/*
 * Callback with a single, argument-free notification that something has finished.
 */
package unnamed;

public interface FinishListener2
{
    void onFinished();
}
