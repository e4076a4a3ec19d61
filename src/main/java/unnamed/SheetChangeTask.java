package unnamed;

import android.os.Message;

import com.qo.android.quicksheet.Quicksheet;
import com.qo.android.quicksheet.UndoRedoContainer;

/**
 * Switches the active sheet off the UI thread, hands UI steps to the sheet panel and reports the
 * result through the message.
 */
public final class SheetChangeTask implements Runnable {
    
    /**
     * The message to be send back to the handler. 
     */
    private Message message;
    
    /**
     * A Quicksheet instance.
     */
    final Quicksheet sheet;
    
    /**
     * Index of sheet to be changed.
     */
    final int sheetIndex;
    
    /**
     * Creates new "change sheet" task.
     * 
     * @param sheet The Quicksheet instance.
     * @param sheetIndex Index of sheet to be changed.
     * @param message The message to be send back to the handler.
     */
    public SheetChangeTask(Quicksheet sheet, int sheetIndex, Message message) {
        this.sheet = sheet;
        this.sheetIndex = sheetIndex;
        this.message = message;
    }

    /**
     * Changes the current sheet (=> "sheet change" usecase).
     */
    @Override
    public final void run() {
        try {
            // reset the scroll position before changing the sheet
            Quicksheet.getSheetPanelOf(sheet).postToUiThread(new SheetChangeResetTask(this));
            
            // save last user selection to restore it later
            final int syncRow = Quicksheet.getSessionOf(sheet).selection.firstRow;
            final int syncColumn = Quicksheet.getSessionOf(sheet).selection.firstColumn;
            // The per-sheet width and height fields store the last selected row and column of the
            // sheet being left.
            Quicksheet.getSheetNamesOf(sheet)[sheet.getActiveSheetIndex()].width = syncRow;
            Quicksheet.getSheetNamesOf(sheet)[sheet.getActiveSheetIndex()].height = syncColumn;
            // changing active sheet in session
            Quicksheet.getSessionOf(sheet).switchSheet(sheetIndex);
            
            // restore the viewport
            Quicksheet.getSheetPanelOf(sheet).postToUiThread(new SheetChangeScrollTask(this));
            
            final int lastRow = Quicksheet.getSheetNamesOf(sheet)[sheetIndex].width;
            final int lastColumn = Quicksheet.getSheetNamesOf(sheet)[sheetIndex].height;
            
            // -1 marks a sheet that has never been visited; it then takes the new sheet's current
            // selection.
            if (lastRow == -1 || lastColumn == -1) {
                final int row2 = Quicksheet.getSessionOf(sheet).selection.firstRow;
                final int column2 = Quicksheet.getSessionOf(sheet).selection.firstColumn;
                // save the current selection for this sheet
                Quicksheet.getSheetNamesOf(sheet)[sheetIndex].width = row2;
                Quicksheet.getSheetNamesOf(sheet)[sheetIndex].height = column2;
            }
            
            // clearing pending changes
            Quicksheet.getSessionOf(sheet).cellViewCache.clear();
            
            Quicksheet.getSheetPanelOf(sheet).postToUiThread(new SheetChangeFinishTask(this));
            
            // Listeners are copied to an array first, so refresh() calls can change the listener
            // collection without breaking the loop.
            final Refresher[] listeners = (Refresher[]) Quicksheet.getSheetsListenersOf(sheet)
                    .toArray(new Refresher[Quicksheet.getSheetsListenersOf(sheet).size()]);
            for (int i = 0; i < listeners.length; i++) {
                listeners[i].refresh();
            }
            
            Quicksheet.getSheetPanelOf(sheet).postToUiThread(new SheetChangeFinalizeTask(this));
        } catch (Throwable th) {// during sheet change
            // Any failure clears the undo/redo history, because it may point into a sheet state
            // that was only partly changed.
            UndoRedoContainer.getInstance().resetState();
            
            AppLog.logError("Can't change sheet: ", th);
            if (th instanceof OutOfMemoryError) {
                // Out of memory reports message 16 with arg1 -1 and restores the UI; other errors
                // report message 15.
                message.what = 16;
                message.arg1 = -1;
                
                Quicksheet.getSheetPanelOf(sheet).postToUiThread(new SheetChangeFailTask(this));
            } else {
                message.what = 15;
            }
        } finally {
            // send the result message to the handler
            if (Quicksheet.getHandlerOf(sheet) != null && message.what != -1) {
                Quicksheet.getHandlerOf(sheet).sendMessage(message);
            }
        }
        
    }
}
