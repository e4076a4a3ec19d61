/*
 * Runnable that calls canZoomOut on the action and then passes the action to
 * UndoRedoContainer.finishUndo together with the container given at construction.
 */
package unnamed;

import com.qo.android.quicksheet.UndoRedoContainer;

public final class UndoTask implements Runnable {
    private UndoRedoContainer undoRedoContainer;
    private ZoomState action;

    public UndoTask(UndoRedoContainer container, ZoomState action) {
        this.undoRedoContainer = container;
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.canZoomOut();
        UndoRedoContainer.finishUndo(this.undoRedoContainer, this.action);
    }
}
