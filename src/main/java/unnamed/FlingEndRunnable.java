/*
 * Tells every listener in the sheet's scrollListeners list, in list order, that fling scrolling
 * has ended.
 */
package unnamed;

import java.util.LinkedList;

final class FlingEndRunnable implements Runnable {
    
    private FlingScrollTask task;
    
    FlingEndRunnable(final FlingScrollTask flingScrollTask) {
        this.task = flingScrollTask;
    }

    @Override
    public final void run() {
        for (LayoutListener layoutListener : (LinkedList<LayoutListener>) task.sheet.scrollListeners) {
            layoutListener.onFlingEnd();
        }
    }
}
