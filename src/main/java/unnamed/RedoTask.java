/*
 * Runnable that calls canZoomIn on the action and then passes the action to
 * UndoRedoContainer.finishRedo together with the container given at construction.
 */
package unnamed;

import com.qo.android.quicksheet.UndoRedoContainer;

public final class RedoTask implements Runnable {
    private UndoRedoContainer undoRedoContainer;
    private ZoomState action;

    public RedoTask(UndoRedoContainer container, ZoomState action) {
        this.undoRedoContainer = container;
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.canZoomIn();
        UndoRedoContainer.finishRedo(this.undoRedoContainer, this.action);
    }
}
