/*
 * Clears the owning PopupToolbar's shown flag when its popup window is dismissed, so isShowing
 * reports false afterwards.
 */
package unnamed;

import android.widget.PopupWindow;

final class DismissListener implements PopupWindow.OnDismissListener {
    private PopupToolbar owner;

    DismissListener(PopupToolbar popupToolbar) {
        this.owner = popupToolbar;
    }

    @Override
    public final void onDismiss() {
        owner.shown = false;
    }
}
