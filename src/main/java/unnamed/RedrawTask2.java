/*
 * Posted when speech finishes, so that hide runs on its PageControlCallbacks through the page
 * control.
 */
package unnamed;

final class RedrawTask2 implements Runnable
{
    private PageControlCallbacks owner;

    RedrawTask2(PageControlCallbacks pageControlCallbacks)
    {
        owner = pageControlCallbacks;
    }

    @Override
    public final void run()
    {
        owner.hide();
    }
}
