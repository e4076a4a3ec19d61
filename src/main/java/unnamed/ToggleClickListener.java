/*
 * Handles a click on a toolbox item that has a submenu: it clears the undo/redo flag, toggles the
 * submenu and then reports the item id to the callback.
 */
package unnamed;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View column) {
        this.owner.undoRedoPressed = false;
        if (this.owner.isSubToolbarShowing()) {
            this.owner.subToolbar.dismiss2();
            // After an open submenu is closed, it is reopened only when it was anchored on a
            // different item, so a second tap on the same item just closes it.
            if ((this.owner.subToolbar != null) && (this.owner.subToolbar.anchor.getId() != column.getId())) {
                this.owner.showSubToolbar(this.itemId, column);
            }
        } else {
            this.owner.showSubToolbar(this.itemId, column);
        }
        if (this.owner.callback != null) {
            this.owner.callback.onItemSelected(this.itemId);
        }
    }

    private QuickSheetToolbox owner;
    private int itemId;

    ToggleClickListener(QuickSheetToolbox owner, int itemId) {
        this.owner = owner;
        this.itemId = itemId;
    }
}
