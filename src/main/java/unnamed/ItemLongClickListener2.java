/*
 * Handles a long press on a QuickSheetToolbox item by showing its tooltip; returning true consumes
 * the long press, so no click follows it.
 */
package unnamed;

import android.view.View;

final class ItemLongClickListener2 implements View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View v) {
        this.owner.showItemTooltip(itemId);
        return true;
    }

    private final QuickSheetToolbox owner;
    private final int itemId;

    ItemLongClickListener2(QuickSheetToolbox owner, int itemId) {
        this.owner = owner;
        this.itemId = itemId;
    }
}
