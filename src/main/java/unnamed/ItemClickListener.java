/*
 * Forwards a click on a top-level toolbar item view to PopupToolbar.onItemClicked with the id it
 * was built with, ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    private int parentId;
    private PopupToolbar owner;

    ItemClickListener(PopupToolbar popupToolbar, int parentId) {
        this.owner = popupToolbar;
        this.parentId = parentId;
    }

    @Override
    public final void onClick(View view) {
        this.owner.onItemClicked(this.parentId);
    }
}
