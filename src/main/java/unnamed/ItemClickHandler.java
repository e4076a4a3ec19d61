/*
 * Handles a click on a QuickSheetToolbox item that has no submenu. It stamps the click time and
 * reports the item id to the toolbox callback, then decides whether the toolbox stays open.
 */
package unnamed;

import android.view.View;

final class ItemClickHandler implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        this.owner.lastClickTime = System.currentTimeMillis();
        if (this.owner.callback != null) {
            this.owner.callback.onItemSelected(this.itemId);
        }
        // Undo and redo keep the toolbox open and refresh the undo/redo state, and find also keeps
        // it open; every other item dismisses it.
        if ((this.itemId == ResourceIds.viewId("menu_quicksheet_undo")) || (this.itemId == ResourceIds.viewId("menu_quicksheet_redo"))) {
            this.owner.undoRedoPressed = true;
            this.owner.onEvent();
        } else {
            if (this.itemId != ResourceIds.viewId("menu_quicksheet_find")) {
                this.owner.dismiss2();
            }
        }
    }

    private final QuickSheetToolbox owner;
    private final int itemId;

    ItemClickHandler(QuickSheetToolbox owner, int itemId) {
        this.owner = owner;
        this.itemId = itemId;
    }
}
