/*
 * Scrolls the list one step further up on the UI thread, and moves to the previous row once the
 * first row's hidden part is at most edgeOffset.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.lormelio.mx.tablet.DnDListView;

final class AutoScrollUpRunnable implements Runnable {
    private AutoScrollUpTask task;


    AutoScrollUpRunnable(AutoScrollUpTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        int first = task.listView.getFirstVisiblePosition();

        Rect r = new Rect();
        if (task.listView.getChildCount() > 0) {
            View v = task.listView.getChildAt(0);
            if (v != null) {
                v.getLocalVisibleRect(r);
                int vp = r.top + r.height();

                if (r.top <= task.edgeOffset) {
                    if (first >= 0) {
                        task.listView.setSelectionFromTop(first - 1, -(vp - task.edgeOffset));
                    }
                } else {
                    // With r.top 30 and edgeOffset 10, the first row's top goes to -20, which
                    // reveals 10 more pixels.
                    task.listView.setSelectionFromTop(first, task.edgeOffset - r.top);
                }
            }
        }
    }
}
