/*
 * On a long press, shows the owning toolbar's tooltip toast for its item. It returns true to
 * consume the press, so no ordinary click follows.
 */
package unnamed;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
    private int itemId;
    private PopupToolbar owner;

    ItemLongClickListener(PopupToolbar popupToolbar, int itemId) {
        this.owner = popupToolbar;
        this.itemId = itemId;
    }

    @Override
    public final boolean onLongClick(View itemView) {
        owner.showItemTooltip(this.itemId);
        return true;
    }
}
