/*
 * Turns the inherited action bar into a drop zone for grid drags. onDrag records the dragged
 * adapter item and tells the listener a drag began; onDragMoved presses whichever bar item lies
 * under the screen point; onItemLongClick is the drop, asking the listener whether the hovered
 * item's id takes the item and then reporting the end. The hovered item and the dragged item are
 * the state these calls share, and both are cleared at the drop.
 */
package com.lormelio.mx.mbrowser;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AdapterView;

import com.qo.android.quickcommon.actionbar.QOStaticActionBar;

import java.util.Iterator;
import java.util.List;

import unnamed.ActionHandler;
import unnamed.AdapterEventListener;
import unnamed.DragState;
import unnamed.ToolbarItem;

/**
 * The media browser's static action bar, whose items are also drop targets: a file dragged out of
 * a folder grid and let go over an item (delete, send, ...) goes to the listener as that item's
 * action.
 */
public class DnDStaticActionBar extends QOStaticActionBar implements AdapterEventListener {
    private ActionHandler listener;
    private Object dragItem;
    /** The item under the last point of the drag, or null. */
    private ToolbarItem hovered;

    public DnDStaticActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setListener(ActionHandler listener) {
        this.listener = listener;
    }

    /** The bar item shown under the screen point, or null. */
    private ToolbarItem findItemAt(int x, int y) {
        // Walks every group's list in the inherited itemsByGroup map and returns the first item
        // whose view is shown and whose visible screen rectangle holds the point; x and y are
        // screen coordinates, as the dragging grid sends them.
        for (Iterator groups = itemsByGroup.values().iterator(); groups.hasNext();) {
            for (Iterator items = ((List) groups.next()).iterator(); items.hasNext();) {
                ToolbarItem item = (ToolbarItem) items.next();
                Rect r = new Rect();
                if (item.view != null && item.view.isShown() && item.view.getGlobalVisibleRect(r)
                    && r.contains(x, y)) {
                    return item;
                }
            }
        }
        return null;
    }

    private void setHovered(ToolbarItem item) {
        // The previous item is unpressed first, so at most one bar item looks pressed; passing
        // null only clears it.
        if (hovered != null && hovered.view != null) {
            hovered.view.setPressed(false);
        }
        hovered = item;
        if (hovered != null) {
            hovered.view.setPressed(true);
        }
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, int position) {
    }

    @Override
    public final void onNothingSelected() {
    }

    @Override
    public final boolean onDragMoved(int x, int y) {
        setHovered(findItemAt(x, y));
        // True tells the caller that the point is over a drop button.
        return hovered != null;
    }

    @Override
    public final boolean onDrag(AdapterView adapterView, int position, DragState dragState) {
        // The adapter item is kept from drag start until the drop hands it to the listener, and is
        // then cleared.
        dragItem = adapterView.getItemAtPosition(position);
        if (listener != null) {
            listener.onStart3();
        }
        return true;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, int position, int x, int y) {
        // The item under the drag's last point: by the time of the drop the drop targets before
        // this bar may have changed which items show, and the bar has not been laid out again.
        ToolbarItem target = hovered;
        setHovered(null);
        boolean dropped = false;
        // A drop counts only when an item was hovered and the listener's handle accepts that item
        // id with the dragged item; onEvent runs only after that acceptance.
        if (target != null && listener != null && listener.handle(target.itemId, dragItem)) {
            listener.onEvent(target.itemId, dragItem);
            dropped = true;
        }
        if (listener != null) {
            // onStop2 runs on every drop, taken or not, so each drag that was started is also
            // reported as ended.
            listener.onStop2();
        }
        dragItem = null;
        // True stops the grid from offering the drop to any later taker.
        return dropped;
    }
}
