package unnamed;

import com.qo.android.quicksheet.Quicksheet;

/**
 * Supplemental UI task for the {@link SheetChangeTask}.
 * 
 */
final class SheetChangeResetTask implements Runnable {
    
    /**
     * A parent task.
     */
    private SheetChangeTask parent;
    
    /**
     * Creates new "reset current sheet view" task.
     * 
     * @param parent The "change sheet" task
     */
    SheetChangeResetTask(SheetChangeTask parent) {
        this.parent = parent;
    }
    
    /**
     * Resets current sheet view before a changing.
     */
    @Override
    public final void run() {
        // Scroll is reset before the switch and then moved to the selected cell.
        Quicksheet.getSheetPanelOf(parent.sheet).getEditorContext().scrollToTop();
        
        // scroll to the selected cell as well
        Quicksheet.getSheetPanelOf(parent.sheet).scrollToSelection();
    }
}
