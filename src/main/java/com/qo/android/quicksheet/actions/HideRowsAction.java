/*
 * Hides or shows a fixed block of rows on the current selection's document, then posts a follow-up
 * task to the UI thread. Both the document and the sheet controller are fetched from the
 * ActionsFactory singleton when the object is built. canZoomIn hides the rows from startRow to
 * endRow using the stored amount and posts a HideRowsRedoTask. canZoomOut passes the same values
 * with false and posts a HideRowsUndoTask. Equality and hashing depend only on the three integers.
 */
package com.qo.android.quicksheet.actions;

import unnamed.Document2;
import unnamed.HideRowsRedoTask;
import unnamed.HideRowsUndoTask;
import unnamed.SheetController;
import unnamed.ZoomState;

public class HideRowsAction implements HasActionCallback, ZoomState
{
    private transient SheetController history;
    
    private transient Document2 sheet;
    
    private int amount;
    
    private int startRow;
    
    private int endRow;
    
    /**
     * Initialized at declaration, so it is already set when either constructor body reads it for
     * the two lookups.
     */
    public transient ActionsFactory factory = ActionsFactory.getInstance();
    
    public HideRowsAction () {
        sheet = factory.getSelection();
        history = factory.getSheetControllerInstance();
    }
    
    public HideRowsAction (int startRow, int endRow, int amount) {
        super();
        this.amount = amount;
        sheet = factory.getSelection();
        history = factory.getSheetControllerInstance();
        this.startRow = startRow;
        this.endRow = endRow;
    }
    
    /** Gives the task classes access to the sheet controller of an action. */
    public static SheetController getHistory (HideRowsAction action) {
        return action.history;
    }
    
    /**
     * Always returns null, so callers get no callback object from this class.
     */
    public static HasActionCallback$Callback getCallback () {
        return null;
    }
    
    @Override
    public final boolean canZoomIn () {
        sheet.setRowsHidden(startRow, endRow, amount, true);
        history.postToUiThread(new HideRowsRedoTask(this));
        return true;
    }
    
    @Override
    public final boolean canZoomOut () {
        sheet.setRowsHidden(startRow, endRow, amount, false);
        history.postToUiThread(new HideRowsUndoTask(this));
        return true;
    }
    
    @Override
    public boolean equals (Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        HideRowsAction other = (HideRowsAction) obj;
        if (startRow != other.startRow) {
            return false;
        }
        if (endRow != other.endRow) {
            return false;
        }
        if (amount != other.amount) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode () {
        final int prime = 31;
        int result = 1;
        // Example: startRow 1, endRow 3 and amount 2 give ((31 + 1) * 31 + 3) * 31 + 2 = 30847.
        result = prime * result + startRow;
        result = prime * result + endRow;
        result = prime * result + amount;
        return result;
    }
}
