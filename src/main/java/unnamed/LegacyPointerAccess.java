/*
 * Implements PointerCoordsSource for a single pointer. Index 0 maps to the event's getX and getY,
 * with id 0 and tool type 0. Any other index makes the coordinate and tool-type methods throw
 * IndexOutOfBoundsException and makes getPointerId return -1.
 */
package unnamed;

import android.view.MotionEvent;

final class LegacyPointerAccess implements PointerCoordsSource {
    @Override
    public final float getPointerX(final MotionEvent motionEvent, final int pointerIndex) {
        if (pointerIndex != 0) {
            throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
        }
return motionEvent.getX();
    }

    @Override
    public final int getPointerId(final MotionEvent motionEvent, final int pointerIndex) {
        // Any index other than 0 reports -1 instead of throwing, unlike the other three methods.
        if (pointerIndex != 0) {
            return -1;
        }
        return 0;
    }

    @Override
    public final float getPointerY(final MotionEvent motionEvent, final int pointerIndex) {
        if (pointerIndex != 0) {
            throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
        }
return motionEvent.getY();
    }

    @Override
    public final int getPointerToolType(final MotionEvent motionEvent, final int pointerIndex) {
        if (pointerIndex != 0) {
            throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
        }
        return 0;
    }
}
