/*
 * Runnable that scrolls the list's parent by dx, dy every 50 ms and calls
 * SlideListView.onAutoScroll after each step. setVelocity turns a per-second velocity into a
 * per-50-ms step.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickpoint.tablet.SlideListView;

public final class SlideScroller implements Runnable
{

    private SlideScroller(SlideListView list)
    {
        mList = list;
    }

    public static void setVelocity(SlideScroller scroller, int x, int y)
    {
        int newDx = (x * 50) / 1000;
        int newDy = (y * 50) / 1000;
        // Posts only when going from stopped to moving, so repeated calls queue no duplicates; x
        // 400 gives dx 20. Zero velocity removes the pending run, which ends the loop.
        if(x == 0 && y == 0)
            scroller.mList.removeCallbacks(scroller);
        else
        if(scroller.dx == 0 && scroller.dy == 0)
            scroller.mList.post(scroller);
        scroller.dx = newDx;
        scroller.dy = newDy;
    }

    public final void run()
    {
        ((View)mList.getParent()).scrollBy(dx, dy);
        SlideListView.onAutoScroll(mList);
        // Reposts itself each time, so the loop runs until removeCallbacks clears it.
        mList.postDelayed(this, 50L);
    }

    public SlideScroller(SlideListView list, byte byte0)
    {
        this(list);
    }

    private int dx;
    private int dy;
    private SlideListView mList;


}
