/*
 * Runnable that calls canZoomIn on the action, discarding its result, and then records the action
 * in the shared UndoRedoContainer instance.
 */
package unnamed;

import com.qo.android.quicksheet.UndoRedoContainer;
import com.qo.android.quicksheet.actions.ActionsFactory;

public final class RecordUndoRunnable implements Runnable {
    private ActionsFactory factory;
    private ZoomState action;

    public RecordUndoRunnable(ActionsFactory factory, ZoomState action) {
        this.factory = factory;
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.canZoomIn();
        UndoRedoContainer.getInstance().recordChange(this.action);
    }
}
