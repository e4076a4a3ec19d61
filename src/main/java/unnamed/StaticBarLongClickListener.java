/*
 * On a long press of a static action bar item, asks the bar to show its toast for this item id. It
 * returns true to consume the press, so no click follows.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.actionbar.QOStaticActionBar;

public final class StaticBarLongClickListener implements View.OnLongClickListener {

    private QOStaticActionBar bar;

    private int itemId;

    public StaticBarLongClickListener(QOStaticActionBar bar, int itemId) {
        this.bar = bar;
        this.itemId = itemId;
    }

    @Override
    public final boolean onLongClick(View itemView) {
        bar.showItemToast(this.itemId);
        return true;
    }
}
