/*
 * Handler, bound to the creating thread's looper, that starts a drag on the list for message 1
 * carrying a DragInfo2; other codes go to Handler's default.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.lormelio.mx.tablet.DnDListView;

public final class DragHandler extends Handler {

    private DnDListView listView;

    public DragHandler(DnDListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // start drag
                DnDListView.startDrag(listView, (DragInfo2) msg.obj);
                break;

            default:
                super.handleMessage(msg);
        }
    }
}
