package unnamed;

import com.qo.android.quicksheet.Quicksheet;

/**
 * Supplemental UI task for the {@link SheetChangeTask}.
 * 
 */
final class SheetChangeScrollTask implements Runnable {
    
    /**
     * A parent task.
     */
    private SheetChangeTask parent;
    
    /**
     * Creates new "scroll sheet to determined position" task.
     * 
     * @param parent The "change sheet" task
     */
    SheetChangeScrollTask(SheetChangeTask parent) {
        this.parent = parent;
    }
    
    /**
     * Scrolls sheet to the determined position.
     */
    @Override
    public final void run() {
        // Setting the viewport to its current value reapplies it after the active sheet has
        // changed.
        Quicksheet.getSessionOf(parent.sheet).selectFromSheet(Quicksheet.getSessionOf(parent.sheet).getActiveRow());
    }
}
