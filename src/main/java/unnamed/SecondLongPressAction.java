/*
 * Posted to the UI thread on each repeat tick of the held rotate-right button; rotates the dialog
 * right once.
 */
package unnamed;

final class SecondLongPressAction implements Runnable
{
    private SecondLongPressTask task;

    SecondLongPressAction(SecondLongPressTask secondLongPressTask)
    {
        task = secondLongPressTask;
    }

    @Override
    public final void run()
    {
        ResizeImageDialog.rotateRight(task.starter.owner);
    }
}
