/*
 * Scrolls the list one step further down on the UI thread, based on how much of the first visible
 * row is still shown.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.lormelio.mx.tablet.DnDListView;

final class AutoScrollDownRunnable implements Runnable {
    private AutoScrollDownTask task;

    AutoScrollDownRunnable(AutoScrollDownTask task) {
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
                // p is r.bottom, so p - r.top is the visible height; with r.top 10, height 40 and
                // edgeOffset 15, 15 < 40 keeps row first and sets its top to -25.
                int p = r.top + r.height();
                if (task.edgeOffset < p - r.top) {
                    task.listView.setSelectionFromTop(first, -(r.top + task.edgeOffset));
                } else {
                    if (first + 1 < task.listView.getCount()) {
                        task.listView.setSelectionFromTop(first + 1, -(p - r.top + task.edgeOffset));
                    }
                }
            }
        }
    }
}
