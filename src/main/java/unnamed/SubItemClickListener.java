package unnamed;

import android.view.View;

final class SubItemClickListener implements View.OnClickListener {
    private int itemId;
    private PopupToolbar owner;

    SubItemClickListener(PopupToolbar popupToolbar, int itemId) {
        this.owner = popupToolbar;
        this.itemId = itemId;
    }

    /**
     * Clicking the same item that opened the sub toolbar only closes it; clicking another item
     * switches to that item's sub toolbar.
     */
    @Override
    public final void onClick(View view) {
        if (this.owner.isSubToolbarShowing()) {

            this.owner.subToolbar.dismiss2();

            // Reopen only when another item than the one that opened the sub toolbar was clicked
            if (this.owner.subToolbar != null && this.owner.subToolbar.anchor.getId() != view.getId()) {
                this.owner.showSubToolbar(this.itemId, view);
            }
        } else {

            this.owner.showSubToolbar(this.itemId, view);
        }
    }
}
