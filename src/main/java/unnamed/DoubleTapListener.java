/*
 * Turns a double tap into a tap on the sheet controller. The tap uses the position stored in
 * GestureHandler's lastX and lastY, not the event's. A pending single tap is cancelled first, and
 * the double tap is ignored while scrolling.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
	private GestureHandler owner;
	private ControllerRef target;

	DoubleTapListener(GestureHandler _detector, ControllerRef _listener) {
		owner = _detector;
		target = _listener;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent event) {
		ControllerRef controller = target;
		int x = owner.lastX;
		int y = owner.lastY;
		controller.host.cancelPendingTap();
		if (controller.host.isScrolling()) {
			return false;
		}
		return controller.host.handleTapAt(x, y);
	}
}
