/*
 * Turns a long press on the grid into the start of a drag, passing the pressing MotionEvent to
 * GridControlExtDnD.startDrag.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lormelio.mx.mbrowser.GridControlExtDnD;

public final class GridLongPressListener extends GestureDetector.SimpleOnGestureListener {
    private GridControlExtDnD dnd;

    public GridLongPressListener(GridControlExtDnD dnd) {
        this.dnd = dnd;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        GridControlExtDnD.startDrag(this.dnd, e);
    }
}
