package unnamed;

import com.qo.android.quickpoint.Quickpoint;

/**
 * A context accessible by {@link com.qo.android.quickpoint.undo.common.Undoable} while undo or redo
 * operations are called.
 */
public final class UndoContext
{
    /**
     * The context handed to each Undoable during execute.
     */
    public final Quickpoint quickpoint;

    public UndoContext(Quickpoint quickpoint)
    {
        this.quickpoint = quickpoint;
    }
}
