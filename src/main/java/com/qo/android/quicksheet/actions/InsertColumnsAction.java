/*
 * Applies or reverses an insertion at a stored range and index, but only while the current
 * selection is attached. canZoomIn runs an InsertRowsCommand built from the range and index, then
 * posts an InsertColumnsNotifyTask carrying that command to the UI thread. canZoomOut first
 * selects the range, then runs a RemoveColumnsCommand and posts an InsertColumnsTask. Both fetch
 * the selection and sheet controller from the factory on each call. Both return true even when
 * nothing was done.
 */
package com.qo.android.quicksheet.actions;

import unnamed.CellRange;
import unnamed.InsertColumnsNotifyTask;
import unnamed.InsertColumnsTask;
import unnamed.InsertRowsCommand;
import unnamed.RemoveColumnsCommand;
import unnamed.ZoomState;

/**
 * This action represents columns insertion into the sheet.
 */
public class InsertColumnsAction implements ZoomState
{
    /** Factory giving access to the selection and the sheet controller */
    private ActionsFactory factory;
    
    /** Range, defining where column insert is made */
    private CellRange range;
    
    /** Here is stored index of insertion */
    private int index;
    
    /**
     * Leaves range null and index 0; equals and hashCode accept a null range.
     */
    public InsertColumnsAction () {
        factory = ActionsFactory.getInstance();
    }
    
    public InsertColumnsAction (ActionsFactory factory, CellRange range, int index) {
        super();
        this.factory = factory;
        // Stores a new CellRange built from the argument rather than the caller's own object.
        this.range = new CellRange(range);
        this.index = index;
    }
    
    @Override
    public final boolean canZoomIn () {
        // When the selection is not attached, no command runs and no task is posted, yet true is
        // still returned.
        boolean result = factory.getSelection().attached;
        if (result) {
            InsertRowsCommand command = new InsertRowsCommand(factory, range, index, null, null, null,
                    true, null);
            command.execute();
            factory.getSheetControllerInstance().postToUiThread(new InsertColumnsNotifyTask(this, command));
        }
        return true;
    }
    
    @Override
    public final boolean canZoomOut () {
        boolean result = factory.getSelection().attached;
        if (result) {
            RemoveColumnsCommand command = new RemoveColumnsCommand(factory, range, index, null);
            // The selection is moved to the range before the command executes, so the removal runs
            // with that range selected.
            factory.getSelection().setSelection(range);
            command.execute();
            factory.getSheetControllerInstance().postToUiThread(new InsertColumnsTask(this, command));
        }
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
        InsertColumnsAction other = (InsertColumnsAction) obj;
        if (index != other.index) {
            return false;
        }
        if (range == null) {
            if (other.range != null) {
                return false;
            }
        } else if (!range.equals(other.range)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode () {
        final int prime = 31;
        int result = 1;
        result = prime * result + index;
        // Example: index 2 with a null range gives (31 + 2) * 31 + 0 = 1023.
        result = prime * result + ((range == null) ? 0 : range.hashCode());
        return result;
    }
}
