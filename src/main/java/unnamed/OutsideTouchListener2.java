/*
 * Intercepts touches for the ToolboxPopup window, records the y of each touch and decides which
 * outside touches the popup swallows.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener2 implements View.OnTouchListener {

	private ToolboxPopup owner;

	OutsideTouchListener2(ToolboxPopup owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent ev) {

		owner.lastTouchY = ev.getY();
        Rect rect = new Rect();
        if (null != owner.outsideView) {
            owner.outsideView.getGlobalVisibleRect(rect);
        }
        // Custom touch on outside view
		if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // An outside touch is consumed when there is no outsideView or when the raw point lies
            // strictly inside that view's visible rectangle; returning false lets the window's own
            // outside-touch dismissal run.
            if (null == owner.outsideView
                    || (ev.getRawX() > rect.left && ev.getRawX() < rect.right && ev.getRawY() > rect.top && ev.getRawY() < rect.bottom)) {
                return true;
            }
		}

        return false;
	}
}
