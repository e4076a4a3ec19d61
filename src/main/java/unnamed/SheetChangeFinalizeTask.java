package unnamed;

import com.qo.android.quicksheet.Quicksheet;

/**
 * Supplemental UI task for the {@link SheetChangeTask}.
 * 
 */
final class SheetChangeFinalizeTask implements Runnable {
    
    /**
     * A parent task.
     */
    private SheetChangeTask parent;
    
    /**
     * Creates new "finalize sheet change" task.
     * 
     * @param parent The "change sheet" task
     */
    SheetChangeFinalizeTask(SheetChangeTask parent) {
        this.parent = parent;
    }
    
    /**
     * Finish the preparing operation.
     */
    @Override
    public final void run() {
        // Queued last, after the listeners have been refreshed, so it sees the fully switched
        // sheet.
        Quicksheet.notifySheetsChanged(parent.sheet);
    }
}
