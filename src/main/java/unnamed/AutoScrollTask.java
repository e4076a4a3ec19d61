/*
 * Timer task that posts an AutoScrollRunnable to the scroll view on each tick of a drag timer, so
 * the actual scrolling runs on the UI thread.
 */
package unnamed;

import java.util.TimerTask;

public final class AutoScrollTask extends TimerTask
{
    boolean scrollLeft;
    int scrollStep;
    int tabIndex;
    final SheetTabsBar tabsBar;

    public AutoScrollTask(SheetTabsBar sheetstabsbar, int i, boolean flag)
    {
        scrollLeft = false;
        tabsBar = sheetstabsbar;
        tabIndex = i;
        scrollLeft = flag;
    }

    public final void setTabIndex(int i)
    {
        tabIndex = i;
    }

    @Override
    public final void run()
    {
        tabsBar.scrollView.post(new AutoScrollRunnable(this));
    }
}
