/*
 * Reads a pointer's x, y, id and tool type from an Android MotionEvent by pointer index, through
 * one interface.
 */
package unnamed;

import android.view.MotionEvent;

interface PointerCoordsSource {

    public float getPointerX(final MotionEvent event, final int pointerIndex);

    public float getPointerY(final MotionEvent event, final int pointerIndex);

    public int getPointerId(final MotionEvent event, final int pointerIndex);

    public int getPointerToolType(final MotionEvent event, final int pointerIndex);

}
