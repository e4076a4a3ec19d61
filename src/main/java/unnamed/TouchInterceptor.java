/*
 * Popup touch interceptor that consumes touches reported outside the toolbar window, so the
 * popup's default handling of them does not run. Every other touch passes through.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class TouchInterceptor implements View.OnTouchListener {

    private PopupToolbar owner;

    TouchInterceptor(PopupToolbar popupToolbar) {
        this.owner = popupToolbar;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_OUTSIDE;
    }
}
