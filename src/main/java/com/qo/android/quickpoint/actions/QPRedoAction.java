/*
 * Performs one redo: it takes the next Undoable off the shared UndoManager's redo stack with poll,
 * hands it to the manager's execute, and returns true.
 */
package com.qo.android.quickpoint.actions;

import com.qo.android.quickpoint.undo.common.Undoable;

import unnamed.UndoManager;
import unnamed.ZoomState;

public class QPRedoAction implements ZoomState
{
    @Override
    public final boolean canZoomIn()
    {
        UndoManager undoManager = UndoManager.getInstance();
        Undoable source = (Undoable) undoManager.redoStack.poll();
        undoManager.execute(source);
        return true;
    }

    @Override
    public final boolean canZoomOut()
    {
        return false;
    }
}
