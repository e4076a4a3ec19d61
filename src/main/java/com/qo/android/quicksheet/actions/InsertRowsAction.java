/*
 * Applies or reverses an insertion at a stored range and index whenever the current selection is
 * attached. canZoomIn executes an InsertColumnsCommand built from the range and index, then posts
 * an InsertRowsNotifyTask with that command to the UI thread. canZoomOut selects the range,
 * executes a RemoveRowsTask2 and posts an InsertRowsTask. Both methods read the selection and
 * sheet controller through the factory each time. Both report true whether or not the selection
 * was attached.
 */
package com.qo.android.quicksheet.actions;

import unnamed.CellRange;
import unnamed.InsertColumnsCommand;
import unnamed.InsertRowsNotifyTask;
import unnamed.InsertRowsTask;
import unnamed.RemoveRowsTask2;
import unnamed.ZoomState;

/**
 * This action represents rows insertion into Sheet.
 */
public class InsertRowsAction implements ZoomState
{
    /** Factory giving access to the selection and the sheet controller */
    private ActionsFactory factory;
    
    /** Range, defining where row insert is made */
    private CellRange range;
    
    /** Here is stored index of insertion */
    private int index;
    
    /**
     * Range stays null and index 0; the equality code handles that null range.
     */
    public InsertRowsAction () {
        factory = ActionsFactory.getInstance();
    }
    
    public InsertRowsAction (ActionsFactory factory, CellRange range, int index) {
        super();
        this.factory = factory;
        // The range kept here is a new CellRange made from the argument, not the argument itself.
        this.range = new CellRange(range);
        this.index = index;
    }
    
    @Override
    public final boolean canZoomIn () {
        // A detached selection skips the command and the task, but the method still reports true.
        boolean result = factory.getSelection().attached;
        if (result) {
            InsertColumnsCommand command = new InsertColumnsCommand(factory, range, index, null, null, null,
                    true, null);
            command.execute();
            factory.getSheetControllerInstance().postToUiThread(new InsertRowsNotifyTask(this, command));
        }
        return true;
    }
    
    @Override
    public final boolean canZoomOut () {
        boolean result = factory.getSelection().attached;
        if (result) {
            RemoveRowsTask2 command = new RemoveRowsTask2(factory, range, index, null);
            // The range is selected before execute runs, so the removal sees it as the current
            // selection.
            factory.getSelection().setSelection(range);
            command.execute();
            factory.getSheetControllerInstance().postToUiThread(new InsertRowsTask(this, command));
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
        InsertRowsAction other = (InsertRowsAction) obj;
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
        // Example: index 4 with a null range hashes to (31 + 4) * 31 = 1085.
        result = prime * result + ((range == null) ? 0 : range.hashCode());
        return result;
    }
}
