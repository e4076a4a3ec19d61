/*
 * Touch handler installed on the tabs scroll view while a sheet tab is dragged. A move repositions
 * the insert indicator or, near the screen edges, starts a repeating auto-scroll timer. A release
 * records a reorder action from the active sheet to the latest drop index, and a cancel ends the
 * drag without reordering.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.qo.android.quicksheet.actions.ActionsFactory;

import java.util.Timer;

final class TabDragListener implements View.OnTouchListener
{
    private SheetTabsBar tabsBar;

    TabDragListener(SheetTabsBar sheetstabsbar)
    {
        tabsBar = sheetstabsbar;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // Every event is consumed while this listener is installed, so the scroll view does not
        // scroll by itself under a drag.
        if(tabsBar.dragging)
        {
            switch(motionevent.getAction() & 0xff)
            {
            case 1: // '\001'
                // On release the drag ends first; insertIndex still holds the drop index from the
                // last indicator update and is used as the reorder target.
                tabsBar.refresh();
                tabsBar.stopAutoScroll();
                int k = tabsBar.quicksheet.getActiveSheetIndex();
                ZoomState zoomstate = ActionsFactory.getInstance().createReorderSheetsAction(tabsBar.tabListeners, k, tabsBar.insertIndex);
                ActionsFactory.getInstance().recordAction(zoomstate);
                break;

            case 2: // '\002'
                // The indicator is placed from the raw screen x, while the zone checks compare the
                // view-local x against the display width.
                int i = (int)motionevent.getRawX();
                int j = ((WindowManager)tabsBar.quicksheet.getSystemService("window")).getDefaultDisplay().getWidth();
                // Past the last child's on-screen left edge the drop is at the end, so no
                // scrolling is needed.
                if(motionevent.getX() > (float)(tabsBar.tabsGroup.getChildAt(tabsBar.tabsGroup.getChildCount() - 1).getLeft() - tabsBar.scrollView.getScrollX()))
                {
                    tabsBar.stopAutoScroll();
                    android.widget.FrameLayout.LayoutParams layoutparams = tabsBar.createIndicatorParams(i);
                    tabsBar.insertIndicator.setLayoutParams(layoutparams);
                    tabsBar.insertIndicator.invalidate();
                } else
                {
                    tabsBar.quicksheet.refreshActionBar();
                    // Near the screen edges the bar scrolls on its own.
                    if(motionevent.getX() < (float)j * 0.1F || motionevent.getX() > (float)j * 0.9F)
                        if(motionevent.getX() < (float)j * 0.1F)
                        {
                            AutoScrollTask autoscrolltask = new AutoScrollTask(tabsBar, i, true);
                            // Only one timer runs per direction: a new timer starts at once,
                            // repeats every 750 ms and stops the opposite one, while a timer that
                            // is already running is kept.
                            if(tabsBar.leftScrollTimer == null)
                            {
                                tabsBar.leftScrollTimer = new Timer();
                                tabsBar.stopRightScroll();
                                tabsBar.leftScrollTimer.scheduleAtFixedRate(autoscrolltask, 0L, 750L);
                            } else
                            {
                                autoscrolltask.setTabIndex(i);
                            }
                        } else
                        {
                            AutoScrollTask autoscrolltask1 = new AutoScrollTask(tabsBar, i, false);
                            if(tabsBar.rightScrollTimer == null)
                            {
                                tabsBar.rightScrollTimer = new Timer();
                                tabsBar.stopLeftScroll();
                                tabsBar.rightScrollTimer.scheduleAtFixedRate(autoscrolltask1, 0L, 750L);
                            } else
                            {
                                autoscrolltask1.setTabIndex(i);
                            }
                        }
                    else
                    {
                        // Between the two zones, any scrolling stops and the indicator follows the
                        // finger.
                        tabsBar.stopAutoScroll();
                        android.widget.FrameLayout.LayoutParams layoutparams1 = tabsBar.createIndicatorParams(i);
                        tabsBar.insertIndicator.setLayoutParams(layoutparams1);
                        tabsBar.insertIndicator.invalidate();
                    }
                }
                return true;

            case 3: // '\003'
                // A cancel falls through to refresh, which ends the drag without a reorder action.
                break;

            default:
                return true;
            }
            tabsBar.refresh();
        }
        return true;
    }
}
