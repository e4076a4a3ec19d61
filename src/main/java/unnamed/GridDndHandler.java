/*
 * Starts a drag on its grid when it receives a message whose what is 1 and whose obj is the
 * MotionEvent to drag from.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.lormelio.mx.mbrowser.GridControlExtDnD;

public final class GridDndHandler extends Handler {
    public GridDndHandler(GridControlExtDnD dnd) {
        this.dnd = dnd;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                GridControlExtDnD.startDrag(this.dnd, (MotionEvent) msg.obj);
                break;
            // Other message codes go to the default Handler handling.
            default:
                super.handleMessage(msg);
        }
    }

    private GridControlExtDnD dnd;
}
