/*
 * Adds press-and-drag to the folder grid. ACTION_DOWN queues a delayed message 1 on
 * longPressHandler; moving past the touch slop, lifting or cancelling removes it. startDrag
 * snapshots the pressed item into a translucent window view and tells the action handler and the
 * drop targets through onDrag. While the drag field is set, onTouchEvent moves that window and
 * reports each point with onDragMoved, and the lift or cancel ends in drop. Plain taps without a
 * drag fall through to GridControlExt's item click.
 */
package com.lormelio.mx.mbrowser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdapterEventListener;
import unnamed.DragInfo;
import unnamed.DragState;
import unnamed.GridDndHandler;

/**
 * A folder grid whose items can be dragged: a long press lifts the pressed item as a floating
 * image; while it moves, the drag listener (the scrolling folder list) and the action handler (the
 * action bar's drop buttons) hear the point; on release the drop goes to the drop targets in the
 * order they were added, then to the action handler, until one of them takes it.
 */
public class GridControlExtDnD extends GridControlExt {
    /**
     * Given this grid; message 1 is queued on it with a copy of the down event and is removed
     * again as described in onTouchEvent.
     */
    private final GridDndHandler longPressHandler = new GridDndHandler(this);
    /**
     * The order in which targets are added is the order in which a drop is offered to them.
     */
    private final List dropTargets = new ArrayList();
    private AdapterEventListener dragListener;
    private AdapterEventListener actionHandler;
    private Point downPoint;
    /**
     * Non-null while an item is being dragged; it switches onTouchEvent from tap handling to drag
     * handling.
     */
    private DragInfo drag;
    private ImageView dragView;
    private WindowManager.LayoutParams dragParams;
    private WindowManager windowManager;

    public GridControlExtDnD(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setDragListener(AdapterEventListener listener) {
        dragListener = listener;
    }

    public final void addDropTarget(AdapterEventListener target) {
        dropTargets.add(target);
    }

    public final void setActionHandler(AdapterEventListener handler) {
        actionHandler = handler;
    }

    /** Lifts the item under the event (the long press that started the drag). */
    public static void startDrag(GridControlExtDnD grid, MotionEvent event) {
        int position = grid.pointToPosition((int) event.getX(), (int) event.getY());
        // A press outside every item, or one that comes while a drag is already running, starts
        // nothing.
        if (position == INVALID_POSITION || grid.drag != null) {
            return;
        }
        DragInfo info = new DragInfo(grid, (byte) 0);
        info.position = position;
        info.view = grid.getChildAt(position);
        grid.drag = info;
        // Keeps the scrolling parent from taking over the move events for as long as the drag
        // lasts.
        grid.getParent().requestDisallowInterceptTouchEvent(true);

        // Bitmap.createBitmap throws on a zero width or height, so an item not yet laid out still
        // gets a 1×1 image.
        Bitmap image = Bitmap.createBitmap(Math.max(1, info.view.getWidth()), Math.max(1, info.view.getHeight()),
            Bitmap.Config.ARGB_8888);
        info.view.draw(new Canvas(image));
        grid.dragView = new ImageView(grid.getContext());
        grid.dragView.setImageBitmap(image);
        grid.dragView.setAlpha(0.7f);
        grid.dragParams = new WindowManager.LayoutParams();
        grid.dragParams.gravity = Gravity.TOP | Gravity.LEFT;
        grid.dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        grid.dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touchable, so touches keep reaching the grid under the floating
        // image; laid out in screen space, so raw coordinates place it.
        grid.dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        grid.dragParams.format = PixelFormat.TRANSLUCENT;
        // Centres the image on the finger: a raw x of 500 with an image 200 wide puts its left
        // edge at 400.
        grid.dragParams.x = (int) event.getRawX() - image.getWidth() / 2;
        grid.dragParams.y = (int) event.getRawY() - image.getHeight() / 2;
        grid.windowManager = (WindowManager) grid.getContext().getSystemService(Context.WINDOW_SERVICE);
        grid.windowManager.addView(grid.dragView, grid.dragParams);

        DragState state = new DragState(null, grid.dragView, grid.dropTargets, grid.dragParams,
            new Point((int) event.getRawX(), (int) event.getRawY()), new Point((int) event.getRawX(), (int) event.getRawY()),
            grid, position, grid.longPressHandler, image, grid.windowManager);
        if (grid.actionHandler != null) {
            // The action handler hears about the drag before the drop targets do;
            // DnDStaticActionBar keeps the dragged item at this point.
            grid.actionHandler.onDrag(grid, position, state);
        }
        for (int i = 0; i < grid.dropTargets.size(); i++) {
            ((AdapterEventListener) grid.dropTargets.get(i)).onDrag(grid, position, state);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint = new Point(x, y);
                // MotionEvent.obtain makes a copy, since the event passed in is recycled once
                // dispatch returns.
                longPressHandler.sendMessageDelayed(longPressHandler.obtainMessage(1, MotionEvent.obtain(event)),
                    ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag == null) {
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    // For example, with a slop of 16 a move of 20 pixels in x cancels the pending
                    // long press; the touch then stays with the grid but starts no drag.
                    if (downPoint != null && (Math.abs(downPoint.x - x) > slop || Math.abs(downPoint.y - y) > slop)) {
                        longPressHandler.removeMessages(1);
                    }
                    return true;
                }
                // Keeps the floating image centred under the finger on every move.
                dragParams.x = x - dragView.getWidth() / 2;
                dragParams.y = y - dragView.getHeight() / 2;
                windowManager.updateViewLayout(dragView, dragParams);
                if (dragListener != null) {
                    dragListener.onDragMoved(x, y);
                }
                if (actionHandler != null) {
                    actionHandler.onDragMoved(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                longPressHandler.removeMessages(1);
                // With no drag, the lift is handled by GridControlExt as a tap on an item.
                if (drag == null) {
                    return super.onTouchEvent(event);
                }
                // A cancel removes the image like a release but offers the drop to nobody.
                drop(drag.position, event.getAction() == MotionEvent.ACTION_UP, x, y);
                return true;
            default:
                return true;
        }
    }

    private void drop(int position, boolean released, int x, int y) {
        // The floating image, the drag state and the parent's intercept block are all undone
        // before any listener is called.
        windowManager.removeView(dragView);
        dragView = null;
        drag = null;
        getParent().requestDisallowInterceptTouchEvent(false);
        if (dragListener != null) {
            // The drag listener is told the drag ended whether or not the item was released over a
            // target.
            dragListener.onNothingSelected();
        }
        if (!released) {
            return;
        }
        // A copy, so the action handler can be appended last without changing dropTargets.
        List takers = new ArrayList(dropTargets);
        if (actionHandler != null) {
            takers.add(actionHandler);
        }
        for (int i = 0; i < takers.size(); i++) {
            // The first taker that returns true ends the offer; later ones never see the drop.
            if (((AdapterEventListener) takers.get(i)).onItemLongClick(this, position, x, y)) {
                break;
            }
        }
    }
}
