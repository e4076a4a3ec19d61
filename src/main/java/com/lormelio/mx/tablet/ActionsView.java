/*
 * Shows a tablet bar of four image buttons (rename, send, delete, share) that act as drop targets
 * while an item is dragged out of an adapter view. `onDrag` records the dragged item and enables
 * only the buttons whose action the `ActionHandler` accepts for it. `onDragMoved` highlights the
 * button under the pointer. `onItemLongClick` handles the drop: it runs the accepted action under
 * the point, then resets the buttons and clears the drag. The button array is static and filled by
 * `onFinishInflate`, so a view must be inflated, normally through `create`, before any drag
 * callback runs.
 */
package com.lormelio.mx.tablet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MxFile;

import unnamed.ActionHandler;
import unnamed.AdapterEventListener;
import unnamed.DragState;
import unnamed.ActionClickListener;
import unnamed.FolderListModel;
import unnamed.FileAdapter;
import unnamed.ResourceIds;

public class ActionsView extends LinearLayout implements AdapterEventListener {
    /**
     * Maps button slot to action code: rename slot 0 is action 2, send slot 1 is action 1, delete
     * slot 2 is action 0, and share slot 3 is action 3.
     */
    private static final int[] buttonOrder = new int[]{2, 1, 0, 3};
    /**
     * Static, so every instance shares the buttons set by the most recent inflate.
     */
    private static final ImageView[] buttons={null,null,null,null};
    private PopupWindow popup = null;
    private ActionHandler listener = null;
    private View anchorView = null;
    private static boolean dragging;
    private Object dragItem;

    public ActionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ActionsView create(Context parentContext, View anchorView) {
        LayoutInflater inflater = (LayoutInflater) parentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ActionsView view = (ActionsView) inflater.inflate(ResourceIds.layoutId("tbl_actionsview_layout"), null);
        view.anchorView = anchorView;
        dragging = false;
        return view;
    }

    public static ActionHandler getListener(ActionsView view) {
        return view.listener;
    }

    /**
     * Finds the slot holding the action, e.g. action 0 gives slot 2, the delete button; an unknown
     * action or an unfilled slot changes nothing.
     */
    public static void setButtonEnabled(int action, boolean enabled) {
        for (int i=0; i<buttonOrder.length; i++) {
            if (action==buttonOrder[i]) {
                if (buttons[i]!=null)
                    buttons[i].setEnabled(enabled);
                break;
            }
        }
    }

    private void bindDragAction(View button, int action, String msgKey) {
        button.setOnClickListener(new ActionClickListener(this, action, msgKey));
    }

    /**
     * Tests the point in screen coordinates with the right and bottom edges excluded; a disabled
     * button never counts as hit, so it is neither highlighted nor dropped on.
     */
    private static boolean isPointInView(View v, int x, int y) {
        int[] coords = new int[2];
        v.getLocationOnScreen(coords);
        int left = coords[0];
        int top = coords[1];
        int right = left+v.getWidth();
        int bottom = top+v.getHeight();
        return v.isEnabled() && x>=left && y>=top && x<right && y<bottom;
    }

    @Override
    public final void onNothingSelected() {}
    @Override
    public final void onItemSelected(AdapterView adapterview, int i) {}

    public final void setListener(ActionHandler actionhandler) {
        listener = actionhandler;
    }

    @Override
    public final boolean onDragMoved(int x, int y) {
        // Every button's selected state is updated, and the OR reports whether any button lies
        // under the point.
        boolean result = false;
        for (ImageView b:buttons) {
            boolean selected = isPointInView(b, x, y);
            result=result|selected;
            b.setSelected(selected);
        }
        return result;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterview, int position, int x, int y) {
        boolean dropped = false;
        if (listener!=null) {
            // The first slot, in array order, whose button contains the point and whose action the
            // handler accepts gets the event; the break limits a drop to one action.
            for (int i=0; i<buttonOrder.length; i++) {
                if (isPointInView(buttons[i], x, y) && listener.handle(buttonOrder[i], dragItem)) {
                    listener.onEvent(buttonOrder[i], dragItem);
                    dropped = true;
                    break;
                }
            }
        }
        listener.onStop2();
        // `dragItem` is still set here, so after the drop each button stays enabled only if the
        // handler accepts its action for that item.
        for (int i=0; i<buttons.length; i++) {
            ImageView button = buttons[i];
            button.setSelected(false);
            button.setEnabled(dragItem==null || listener.handle(buttonOrder[i], dragItem));
        }
        // Clearing the item lets the next `onDrag` start a new drag.
        dragItem=null;
        return dropped;
    }

    @Override
    public final boolean onDrag(AdapterView aview, int position, DragState drag) {
        boolean dragStarted = false;
        // file systems without an account cannot be dragged
        if (aview.getAdapter()==null || aview.getAdapter() instanceof FileAdapter || !(aview.getItemAtPosition(position) instanceof FileSystemInfo) || ((FileSystemInfo)aview.getItemAtPosition(position)).hasAccount()) {
            // A drag already in progress ignores further drag starts.
            if (dragItem==null) {
                if (aview.getAdapter()!=null) {
                    if (aview.getAdapter() instanceof FileAdapter) {
                        MxFile[] files = ((FolderListModel)((FileAdapter)aview.getAdapter()).getDataSource()).getMxFiles();
                        // From a file list the drag carries the model's file array, or, if that
                        // array is null or empty, a one-element array holding the item at the
                        // position, so `dragItem` is always an `MxFile[]` there.
                        dragItem = (files==null || files.length==0) ? new MxFile[] { (MxFile)aview.getItemAtPosition(position) } : files;
                    }
                    else
                        dragItem = aview.getItemAtPosition(position);
                }
                if (listener!=null) {
                    for (int i=0; i<buttonOrder.length; i++) {
                        boolean enabled = listener.handle(buttonOrder[i], dragItem);
                        buttons[i].setEnabled(enabled);
                    }
                }
                listener.onStart3();
                dragStarted = true;
            }
        }
        return dragStarted;
    }

    public final boolean containsPoint(int x, int y) {
        int[] coords = new int[2];
        getLocationOnScreen(coords);
        int left = coords[0];
        int top = coords[1];
        int right = left+getWidth();
        int bottom = top+getHeight();
        // Bounds test over the whole bar in screen coordinates; unlike the button test, it ignores
        // the enabled state.
        return x>=left && x<=right && y>top && y<=bottom;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Slots are filled in the order `buttonOrder` assumes; the send and share buttons both use
        // the "drag_info_share" message key.
        buttons[0] = (ImageView) findViewById(ResourceIds.viewId("rename_button"));
        bindDragAction(buttons[0], buttonOrder[0], "drag_info_rename");
        buttons[1] = (ImageView) findViewById(ResourceIds.viewId("send_button"));
        bindDragAction(buttons[1], buttonOrder[1], "drag_info_share");
        buttons[2] = (ImageView) findViewById(ResourceIds.viewId("delete_button"));
        bindDragAction(buttons[2], buttonOrder[2], "drag_info_delete");
        buttons[3] = (ImageView) findViewById(ResourceIds.viewId("share_button"));
        bindDragAction(buttons[3], buttonOrder[3], "drag_info_share");
    }
}
