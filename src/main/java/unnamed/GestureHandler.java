/*
 * Owns a GestureDetector whose double-tap listener reads lastX and lastY from here instead of the
 * event's own coordinates.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

public final class GestureHandler {
	int lastX;
	int lastY;
	private ControllerRef listener;
	GestureDetector detector;

	public GestureHandler(Context context, ControllerRef listenerRef) {
		detector = new GestureDetector(context, new DoubleTapListener(this, listenerRef));
		listener = listenerRef;
	}
}
