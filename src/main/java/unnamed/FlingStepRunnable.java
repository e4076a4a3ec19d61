/*
 * Turns the scroller's absolute position into a delta from the sheet's current scroll, so a target
 * of 300 with scrollX 250 calls scrollBy with 50.
 */
package unnamed;

final class FlingStepRunnable implements Runnable {
    
    private FlingScrollTask task;
    private int scrollX;
    private int scrollY;
    
    FlingStepRunnable(final FlingScrollTask flingScrollTask, final int scrollX, final int scrollY) {
        this.task = flingScrollTask;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }

    @Override
    public final void run() {
        task.sheet.scrollBy(scrollX - task.sheet.scrollX, scrollY - task.sheet.scrollY);
    }
}
