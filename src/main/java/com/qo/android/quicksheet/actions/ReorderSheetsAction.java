/*
 * Records moving a sheet from one position to another as an undoable step. Applying and reverting
 * each hand a task carrying this action to the sheet controller's runWhenReady. Static helpers
 * read the two indices and notify the registered PaneActionListener objects of a move. Equality
 * uses only the two indices.
 */
package com.qo.android.quicksheet.actions;

import java.util.ArrayList;

import unnamed.ZoomState;
import unnamed.ReorderSheetsTask;
import unnamed.ReorderSheetsUndoTask;
import unnamed.PaneActionListener;

/**
 * Command created when sheets are moved to new positions, in order to reorder the sheets.
 */
public class ReorderSheetsAction implements ZoomState {
    private transient ActionsFactory actionsFactory;
    private int fromIndex; // index of the sheet in its old position
    private int toIndex;// index of the sheet in the new position

    /**
     * A raw list, transient like the factory, so Java serialization skips both; the no-arg
     * constructor leaves it null.
     */
    private transient ArrayList reorderListeners;

    public ReorderSheetsAction() {
        this.actionsFactory = ActionsFactory.getInstance();
    }

    public ReorderSheetsAction(final ActionsFactory actionsFactory, final ArrayList reorderListeners, final int fromIndex,
            final int toIndex) {
        this.actionsFactory = actionsFactory;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.reorderListeners = reorderListeners;

        ActionsFactory.getInstance();
    }

    public static int getFromIndex(final ReorderSheetsAction action) {
        return action.fromIndex;
    }

    /**
     * Notifies the listeners that a sheet moved, unless the positions are equal.
     */
    public static void notifyReorderListeners(final ReorderSheetsAction action, final int from, final int to) {
        // Nothing is sent when the list is null or empty, or when from equals to. The arguments
        // are passed on instead of the stored indices, so the caller chooses the direction.
        if (action.reorderListeners != null && action.reorderListeners.size() > 0 && from != to) {
            // The raw list is cast without a check, so an element of another type fails with
            // ClassCastException inside the loop; listeners are called in list order.
            for (final PaneActionListener listener : (ArrayList<PaneActionListener>) action.reorderListeners) {
                listener.onRange(from, to);
            }
        }
    }

    public static int getToIndex(final ReorderSheetsAction action) {
        return action.toIndex;
    }

    @Override
    public final boolean canZoomIn() {
        // Hands ReorderSheetsTask to runWhenReady and returns true in every case.
        this.actionsFactory.getSheetControllerInstance().runWhenReady(new ReorderSheetsTask(this));

        return true;
    }

    @Override
    public final boolean canZoomOut() {
        this.actionsFactory.getSheetControllerInstance().runWhenReady(new ReorderSheetsUndoTask(this));
        return true;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ReorderSheetsAction other = (ReorderSheetsAction) obj;
        if (this.toIndex != other.toIndex) {
            return false;
        }
        if (this.fromIndex != other.fromIndex) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Example: toIndex 5 and fromIndex 2 give 31*1+5 = 36, then 31*36+2 = 1118.
        result = prime * result + this.toIndex;
        result = prime * result + this.fromIndex;
        return result;
    }

}
