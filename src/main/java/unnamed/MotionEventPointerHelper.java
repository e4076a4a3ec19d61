package unnamed;

import android.view.MotionEvent;

/**
 * Adapter that reads pointer data from a MotionEvent through the PointerCoordsSource interface.
 */
final class MotionEventPointerHelper implements PointerCoordsSource
{

	@Override
	public float getPointerX(MotionEvent event, int pointerIndex) {
		return event.getX(pointerIndex);
	}

	@Override
	public int getPointerId(MotionEvent event, int pointerIndex) {
        // This returns getPointerId of the argument.
        return event.getPointerId(pointerIndex);
	}

	@Override
	public float getPointerY(MotionEvent event, int pointerIndex) {
		return event.getY(pointerIndex);
	}

	@Override
	public int getPointerToolType(MotionEvent event, int pointerIndex) {
        // This returns the tool type of the pointer.
        return event.getToolType(pointerIndex);
	}
}
