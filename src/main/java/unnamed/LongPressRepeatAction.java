/*
 * Posted to the UI thread on each repeat tick of a held button; rotates the dialog left once.
 */
package unnamed;

final class LongPressRepeatAction implements Runnable
{
    private LongPressRepeatTask task;

    LongPressRepeatAction(LongPressRepeatTask longPressRepeatTask)
    {
        task = longPressRepeatTask;
    }

    @Override
    public final void run()
    {
        ResizeImageDialog.rotateLeft(task.starter.owner);
    }
}
