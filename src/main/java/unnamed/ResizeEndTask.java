/*
 * Posted by finishTracking; when run, it hides the owner view's guides and redraws it.
 */
package unnamed;

final class ResizeEndTask implements Runnable
{
    private ResizeController owner;

    ResizeEndTask(ResizeController owner)
    {
        this.owner = owner;
    }

    @Override public final void run()
    {
        owner.view.hideGuides();
        owner.view.invalidate();
    }
}
