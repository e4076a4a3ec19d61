/*
 * Walks the current view list of its DelayedHideTask and asks the owner to fade each non-null view
 * to visibility 8, View.GONE. Views removed from that list before this runs are skipped.
 */
package unnamed;

import android.view.View;

import java.util.Iterator;

final class ViewHideTask implements Runnable {
    private DelayedHideTask task;

    ViewHideTask(final DelayedHideTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void run() {
        final Iterator iterator = this.task.views.iterator();
        while (iterator.hasNext()) {
            final View next = (View) iterator.next();
            if (next != null) {
                this.task.owner.fadeView(next, 8);
            }
        }
    }
}
