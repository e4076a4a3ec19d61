/*
 * Closes an open sub toolbar as soon as the user starts moving a finger on the toolbar's
 * horizontal scroller.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {
    private PopupToolbar owner;

    OutsideTouchListener(PopupToolbar popupToolbar) {
        this.owner = popupToolbar;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        boolean handled = false;
        // Only move events act. Returning true for them while a sub toolbar is open consumes the
        // move, so the scroller skips that event; every other event falls through to the scroller.
        if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
            if (owner.isSubToolbarShowing()) {

                owner.subToolbar.dismiss2();
                handled = true;
            }
        }
        return handled;
    }
}
