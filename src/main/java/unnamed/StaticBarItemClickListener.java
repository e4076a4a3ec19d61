/*
 * Reports a click on a static action bar item to the bar's action listener with this item id. If
 * the bar's popup is open, the click closes it first.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.actionbar.QOStaticActionBar;

/**
 * listen for on-click event
 */
public final class StaticBarItemClickListener implements View.OnClickListener {

    private int itemId;

    private QOStaticActionBar bar;

    public StaticBarItemClickListener(QOStaticActionBar bar, int itemId) {
        this.bar = bar;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(View view) {
        if (bar.isPopupShowing()) {
            bar.dismissPopup();

            // Fire the action only when another item than the popup's anchor was clicked
            if (bar.popup != null && bar.popup.anchor.getId() != view.getId() && bar.actionListener != null) {
                bar.actionListener.onItemSelected(this.itemId);
            }
        } else {
            // With no popup open, every click is reported, provided an action listener is set.
            if (bar.actionListener != null) {

                bar.actionListener.onItemSelected(this.itemId);

            }
        }
    }
}
