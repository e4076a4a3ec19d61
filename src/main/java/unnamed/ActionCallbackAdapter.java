/*
 * Forwards each performed-action callback to MergeCellsController.refreshMenu on the controller
 * given at construction.
 */
package unnamed;

import com.qo.android.quicksheet.actions.HasActionCallback$Callback;

final class ActionCallbackAdapter implements HasActionCallback$Callback {
    private MergeCellsController owner;

    ActionCallbackAdapter(MergeCellsController p) {
        owner = p;
    }

    @Override
    public final void onActionPerformed() {
        owner.refreshMenu();
    }
}
