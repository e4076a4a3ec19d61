/*
 * Holder for the motion event, row view and position of a drag start, which DragHandler receives
 * as a message payload.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lormelio.mx.tablet.DnDListView;

public final class DragInfo2 {

    public MotionEvent event;
    public View view;
    public int position;
    private DnDListView listView;

    private DragInfo2(DnDListView listView) {
        this.listView = listView;
    }

    public DragInfo2(DnDListView listView, byte unused) {
        this(listView);
    }
}
