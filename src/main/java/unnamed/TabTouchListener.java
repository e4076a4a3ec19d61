/*
 * Feeds touches on the active tab to the tab bar's gesture detector so double taps are seen. A
 * release the detector does not consume resets drag state, and false is returned so click and
 * long-click handling still run.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class TabTouchListener implements View.OnTouchListener
{
    private SheetTabsBar tabsBar;

    TabTouchListener(SheetTabsBar tabsbar)
    {
        tabsBar = tabsbar;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        if(!tabsBar.gestureDetector.onTouchEvent(motionevent))
        {
            if((motionevent.getAction() & 0xff) == 1)
                tabsBar.refresh();
        }
        return false;
    }
}
