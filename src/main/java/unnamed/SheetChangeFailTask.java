package unnamed;

import com.qo.android.quicksheet.Quicksheet;

/**
 * Supplemental UI task for the {@link SheetChangeTask}.
 * 
 */
final class SheetChangeFailTask implements Runnable {
    
    /**
     * A parent task.
     */
    private SheetChangeTask parent;
    
    /**
     * Creates new "fail sheet change" task.
     * 
     * @param parent The "change sheet" task
     */
    SheetChangeFailTask(SheetChangeTask parent) {
        this.parent = parent;
    }
    
    /**
     * Finish the preparing operation.
     */
    @Override
    public final void run() {
        // Restores the progress, title and layout after a failed switch, but does not apply a
        // sheet index.
        parent.sheet.hideProgress();
        
        parent.sheet.updateTitle();
        
        Quicksheet.getSheetPanelOf(parent.sheet).refreshLayoutState();
        Quicksheet.getSheetPanelOf(parent.sheet).resetRenderState();
        Quicksheet.getSheetPanelOf(parent.sheet).syncScrollPosition();
        // the sheet is shown again: the screen's actions are open to the user
        Quicksheet.markSheetsChanged(parent.sheet);
        Quicksheet.refreshMenuState(parent.sheet);
    }
}
