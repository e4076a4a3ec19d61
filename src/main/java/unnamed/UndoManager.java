package unnamed;

import com.qo.android.quickpoint.undo.common.Undoable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Manager for Undo/Redo stack.
 */
public final class UndoManager
{
    /** {@link UndoContext}s. */
    public HashSet contexts;
    /** Undo stack. */
    public LinkedList undoStack;
    /** Redo stack. */
    public LinkedList redoStack;
    /** Menu controller. */
    public ActionModeWrapper menuController;
    /** Indicates, whether any record was dropped from undo stack (because maximum undo count is reached) or the history was cleared. */
    public boolean stackTrimmed;
    /**
     * When false, nothing in this class reads it; callers decide what it gates.
     */
    public boolean enabled;
    /** Time of last change of undo/redo stack. */
    public long lastChangeTime;

    /**
     * Lazily created by getInstance; there is one stack shared by every caller in the process.
     */
    private static UndoManager instance;

    private UndoManager()
    {
        this.contexts = new HashSet();
        this.undoStack = new LinkedList();
        this.redoStack = new LinkedList();
        this.stackTrimmed = false;
        this.enabled = true;
        this.lastChangeTime = 0;
    }

    /**
     * Creates the instance on first call without synchronization, so it assumes single-threaded
     * first use.
     */
    public static UndoManager getInstance()
    {
        if (instance == null)
        {
            instance = new UndoManager();
        }

        return instance;
    }

    /** Updates "undo" menu item according to current stack. */
    private void updateUndoState()
    {
        if (this.menuController != null)
        {
            this.menuController.setUndoEnabled(this.undoStack.size() > 0);
        }
    }

    /** Removes all items from redo stack. */
    private void clearRedoStack()
    {
        this.redoStack.clear();
        this.updateRedoState();
        this.markChanged();
    }

    /** Updates "redo" menu item according to current stack. */
    public final void updateRedoState()
    {
        if (this.menuController != null)
        {
            this.menuController.setRedoEnabled(this.redoStack.size() > 0);
        }
    }

    /**
     * Executes specified {@link Undoable}.
     * 
     * @param undoable {@link Undoable} to execute.
     */
    public final void execute(Undoable undoable)
    {
        if (undoable != null)
        {
            // Contexts are attached after prepare() and before execute(), so execute sees every
            // registered UndoContext.
            undoable.prepare();

            for (Iterator iter = this.contexts.iterator(); iter.hasNext();)
            {
                undoable.addContext((UndoContext) iter.next());
            }

            undoable.execute();
        }

        // Update "undo" and "redo" menu items.
        this.updateRedoState();
        // Both menu items are refreshed even when undoable is null, so a null call can be used
        // just to resync the menu.
        this.updateUndoState();
    }

    /**
     * Checks whether there are any changes: items on the undo stack, or undo records dropped or cleared
     * (see {@link UndoManager#clearHistory()}).
     * 
     * @return Returns <code>true</code> if there are any changes.
     */
    public final boolean hasChanges()
    {
        // stackTrimmed keeps reporting changes after the stack empties, because dropped or cleared
        // records can no longer be undone.
        return this.stackTrimmed || this.undoStack.size() > 0;
    }

    /**
     * Clears undo and redo stacks.
     */
    public final void clearHistory()
    {
        this.undoStack.clear();
        this.updateUndoState();
        this.markChanged();

        this.clearRedoStack();

        // Set last so that a cleared history still counts as changed in hasChanges().
        this.stackTrimmed = true;
    }

    /**
     * Adds {@link Undoable} to undo stack.
     * 
     * @param undoable {@link Undoable} to be added to undo stack.
     */
    public final void pushUndo(Undoable undoable)
    {
        undoable.setAction(Undoable.Action.UNDO);

        // At most 32 undo records are kept.
        if (this.undoStack.size() >= 32)
        {
            this.undoStack.removeLast();
            this.stackTrimmed = true;
        }

        this.undoStack.addFirst(undoable);
        this.updateUndoState();
        this.markChanged();
    }

    /** Marks undo stacks as changed. */
    public final void markChanged()
    {
        // Wall-clock millis, so any comparisons against it can jump if the device clock changes.
        this.lastChangeTime = System.currentTimeMillis();
        AppLog.verbose("TESTPOINT: undo/redo stack changed." + this.lastChangeTime);
    }

    /**
     * Records this {@link Undoable} as an action performed by the user. Call this after any 
     * undo-recordable actions performed by the user.
     * 
     * @param undoable {@link Undoable} to record.
     */
    public final void record(Undoable undoable)
    {
        undoable.setUndoManager(this);
        this.pushUndo(undoable);
        // Redo is cleared after the push, because a new user action invalidates any undone
        // records.
        this.clearRedoStack();
    }
}
