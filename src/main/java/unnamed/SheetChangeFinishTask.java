package unnamed;

import com.qo.android.quicksheet.Quicksheet;

/**
 * Supplemental UI task for the {@link SheetChangeTask}.
 * 
 */
final class SheetChangeFinishTask implements Runnable {
    
    /**
     * A parent task.
     */
    private SheetChangeTask parent;
    
    /**
     * Creates new "finish sheet change" task.
     * 
     * @param parent The "change sheet" task
     */
    SheetChangeFinishTask(SheetChangeTask parent) {
        this.parent = parent;
    }
    
    /**
     * Finish the preparing operation.
     */
    @Override
    public final void run() {
        // Applies the new index before the title and layout are refreshed, since those read the
        // active sheet.
        Quicksheet.refreshSheetsBarRowsOf(parent.sheet, parent.sheetIndex);
        
        parent.sheet.hideProgress();
        // update screen info
        parent.sheet.updateTitle();
        
        Quicksheet.getSheetPanelOf(parent.sheet).refreshLayoutState();
        Quicksheet.getSheetPanelOf(parent.sheet).resetRenderState();
        Quicksheet.getSheetPanelOf(parent.sheet).syncScrollPosition();
        // the sheet is shown again: the screen's actions are open to the user
        Quicksheet.markSheetsChanged(parent.sheet);
        Quicksheet.refreshMenuState(parent.sheet);
        
        // The selection is not restored while the panel is moving.
        if (!Quicksheet.getSheetPanelOf(parent.sheet).isScrolling()) {
            // select last selected cell
            final int column = Quicksheet.getSessionOf(parent.sheet).selection.firstColumn;
            final int row = Quicksheet.getSessionOf(parent.sheet).selection.firstRow;
            Quicksheet.getSheetPanelOf(parent.sheet).moveActiveCell(column, row);
        }
        
        Quicksheet.getFormulaBarOf(parent.sheet).onRefreshRequested();
        
        parent.sheet.closeOpenPanels();
        Quicksheet.notifySheetsChanged(parent.sheet);
        // commit the formula editor, if any
        if (Quicksheet.getSheetPanelOf(parent.sheet) != null && Quicksheet.getSheetPanelOf(parent.sheet).getCellEditor() != null) {
            Quicksheet.getSheetPanelOf(parent.sheet).getCellEditor().commitAndClose();
        }
    }
}
