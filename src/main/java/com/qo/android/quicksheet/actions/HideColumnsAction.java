/*
 * Undoable hiding of a column span on one sheet. Both directions call setColumnsHidden on the
 * document captured at construction, true to hide and false to show, then post a redo or undo task
 * that receives this action. The tasks reach the controller through the static getHistory.
 */
package com.qo.android.quicksheet.actions;

import unnamed.Document2;
import unnamed.HideColumnsRedoTask;
import unnamed.HideColumnsUndoTask;
import unnamed.SheetController;
import unnamed.ZoomState;

/**
 * Redo hides columns startColumn to endColumn through canZoomIn, and undo shows them again through
 * canZoomOut. Each call posts its task to the controller and always returns true.
 */
public class HideColumnsAction implements HasActionCallback, ZoomState
{
    /**
     * Controller captured at construction. It is used to post the UI tasks and is exposed through
     * getHistory.
     */
    private transient SheetController history;
    
    private transient Document2 sheet;
    
    private int sheetIndex;
    
    private int startColumn;
    
    private int endColumn;
    
    /**
     * Initialized before any constructor body runs, which both constructors rely on.
     */
    public transient ActionsFactory factory = ActionsFactory.getInstance();
    
    /**
     * The no-arg form leaves startColumn, endColumn and sheetIndex at 0.
     */
    public HideColumnsAction () {
        sheet = factory.getSelection();
        history = factory.getSheetControllerInstance();
    }
    
    public HideColumnsAction (int startColumn, int endColumn, int sheetIndex) {
        // The factory field initializer runs before this body, so factory is already set when the
        // sheet and controller are read.
        super();
        this.sheetIndex = sheetIndex;
        // Sheet and controller are fixed at construction, so the action keeps using those
        // instances later.
        sheet = factory.getSelection();
        history = factory.getSheetControllerInstance();
        this.startColumn = startColumn;
        this.endColumn = endColumn;
    }
    
    /** Gives the task classes access to the sheet controller of an action. */
    public static SheetController getHistory (HideColumnsAction action) {
        return action.history;
    }
    
    public static HasActionCallback$Callback getCallback () {
        // Always returns null, so a caller asking this class for a completion callback gets none.
        return null;
    }
    
    @Override
    public final boolean canZoomIn () {
        // The model changes before the task is posted, so the task runs with the columns already
        // hidden.
        sheet.setColumnsHidden(startColumn, endColumn, sheetIndex, true);
        history.postToUiThread(new HideColumnsRedoTask(this));
        return true;
    }
    
    @Override
    public final boolean canZoomOut () {
        sheet.setColumnsHidden(startColumn, endColumn, sheetIndex, false);
        history.postToUiThread(new HideColumnsUndoTask(this));
        return true;
    }
    
    /**
     * Equality uses only the row span and sheetIndex, the same three fields hashCode mixes; sheet and
     * controller are ignored.
     */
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
        HideColumnsAction other = (HideColumnsAction) obj;
        if (startColumn != other.startColumn) {
            return false;
        }
        if (endColumn != other.endColumn) {
            return false;
        }
        if (sheetIndex != other.sheetIndex) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode () {
        final int prime = 31;
        int result = 1;
        result = prime * result + startColumn;
        result = prime * result + endColumn;
        // Example: columns 2 to 4 on sheet 0 give ((31+2)*31+4)*31+0 = 31837.
        result = prime * result + sheetIndex;
        return result;
    }
}
