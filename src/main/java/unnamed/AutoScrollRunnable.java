/*
 * Performs one auto-scroll step of a sheet-tab drag on the UI thread: it measures a tab width near
 * the drag point, scrolls the bar by that width and moves the insert indicator along with it.
 */
package unnamed;

import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

final class AutoScrollRunnable implements Runnable
{
    private AutoScrollTask task;

    AutoScrollRunnable(AutoScrollTask autoscrolltask)
    {
        task = autoscrolltask;
    }

    @Override
    public final void run()
    {
        Pair pair = task.tabsBar.findInsertPosition(task.tabIndex);
        int i = ((Integer)pair.first).intValue();
        // scrollStep is kept in the task between runs, so a non-negative previous step (including
        // the initial 0) measures the tab one position further on.
        if(task.scrollStep >= 0)
            i++;
        View view = task.tabsBar.tabsGroup.getChildAt(i + 1);
        View view1 = task.tabsBar.tabsGroup.getChildAt(i);
        if(view1 != null && view != null)
        {
            // The step is the width of tab i; for example, lefts of 120 and 250 give 130, which is
            // negated to -130 when scrolling left.
            task.scrollStep = view.getLeft() - view1.getLeft();
            if(task.scrollLeft)
                task.scrollStep = -1 * task.scrollStep;
            android.widget.FrameLayout.LayoutParams layoutparams = task.tabsBar.createIndicatorParams(task.tabIndex);
            if(task.scrollStep < 0 && ((Integer)pair.first).intValue() != 0)
                layoutparams.leftMargin = layoutparams.leftMargin - task.scrollStep;
            if(task.scrollStep > 0 && ((Integer)pair.first).intValue() == task.tabsBar.tabsGroup.getChildCount() - 1)
                layoutparams.leftMargin = layoutparams.leftMargin + task.scrollStep;
            task.tabsBar.scrollView.smoothScrollBy(task.scrollStep, 0);
            task.tabsBar.insertIndicator.setLayoutParams(layoutparams);
        }
    }
}
