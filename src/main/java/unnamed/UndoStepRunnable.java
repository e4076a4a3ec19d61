/*
 * Runnable that calls canZoomIn on the action and then clears every entry in the shared
 * UndoRedoContainer instance.
 */
package unnamed;

import com.qo.android.quicksheet.UndoRedoContainer;
import com.qo.android.quicksheet.actions.ActionsFactory;

public final class UndoStepRunnable implements Runnable {
    private ActionsFactory factory;
    private ZoomState action;

    public UndoStepRunnable(ActionsFactory factory, ZoomState action) {
        this.factory = factory;
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.canZoomIn();
        UndoRedoContainer.getInstance().clearAll();
    }
}
