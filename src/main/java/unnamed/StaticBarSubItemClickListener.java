/*
 * Toggles the bar's sub item popup for one item. With no popup open, it passes the clicked view to
 * showPopup. With one open, it closes it and reopens only when a different view was clicked, so a
 * second click on the same item just closes it. Whenever the popup is shown, the bar's track
 * listener, if set, gets onComplete.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.actionbar.QOStaticActionBar;

/**
 * Click listener for items that have sub items.
 */
public final class StaticBarSubItemClickListener implements View.OnClickListener {
    private int itemId;
    private QOStaticActionBar bar;

    public StaticBarSubItemClickListener(QOStaticActionBar bar, int itemId) {
        this.bar = bar;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(View view) {
        if (bar.isPopupShowing()) {

            bar.dismissPopup();

            // Don't reshow if user is trying to hide it
            if (bar.popup != null && bar.popup.anchor.getId() != view.getId()) {
                bar.showPopup(this.itemId, view);
                if (bar.trackListener != null) {
                    this.bar.trackListener.onComplete();
                }
            }
        } else {

            bar.showPopup(this.itemId, view);
            if (bar.trackListener != null) {
                this.bar.trackListener.onComplete();
            }
        }
    }
}
