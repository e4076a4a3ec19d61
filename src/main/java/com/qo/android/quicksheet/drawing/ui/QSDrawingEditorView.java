/*
 * Draws a rectangular selection frame with shadow and highlight outlines and three control bitmaps
 * (delete, move, drag), and turns touches on those controls into moves and resizes. The
 * GestureListener is told about each change. A touch is routed to the first control whose bounds
 * contain it, and only while that control's enable flag is set. A gesture therefore stays locked
 * to the control pressed on ACTION_DOWN until resetTouchState re-enables all three. setBounds
 * subtracts the scroll offsets stored by setScrollPosition, and listener calls add them back, so
 * the scroll must be set before the bounds. Change listeners are notified by refreshLayout, and
 * view listeners are cleaned by hideGuides.
 */
package com.qo.android.quicksheet.drawing.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.qo.android.quicksheet.Quicksheet;

import unnamed.CanvasView;
import unnamed.DeleteControl;
import unnamed.PathOps;
import unnamed.DragControl;
import unnamed.DrawingControl;
import unnamed.DrawingView;
import unnamed.GestureListener;
import unnamed.MoveControl;
import unnamed.ResourceIds;
import unnamed.ViewChangeListener;

public class QSDrawingEditorView extends View implements DrawingView
{

    /**
     * Alpha 51 black, used for the outer outline.
     */
    private static final int shadowColor = Color.argb(51, 0, 0, 0);
    /**
     * Alpha 127 white, drawn one pixel inside the shadow outline.
     */
    private static final int highlightColor = Color.argb(127, 255, 255, 255);
    /**
     * Current frame size, changed by the drag control and returned by
     * getEditorWidth/getEditorHeight.
     */
    private int removeMeWidth;
    private int removeMeHeight;
    /**
     * Scroll values from setScrollPosition; offsetX pairs with top and offsetY with left
     * everywhere in this class.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Frame origin in view coordinates, changed by setBounds and the move control.
     */
    private int top;
    private int left;
    /**
     * Lower limits a resize must strictly exceed. init derives them from control sizes; setOffsetY
     * and setOffsetX overwrite them.
     */
    private int minWidth;
    private int minHeight;
    /**
     * Gesture locks; a branch of onTouchEvent runs only while its flag is true.
     */
    private boolean touchEnabled = true;
    private boolean moveEnabled = true;
    private boolean resizeEnabled = true;
    /**
     * Last touch position in scrolled coordinates. Every ACTION_MOVE resets it, so each delta
     * covers only the step since the previous event.
     */
    private int touchDownX;
    private int touchDownY;
    private Context context;
    private DrawingControl deleteControl;
    private DrawingControl moveControl;
    private DrawingControl dragControl;
    /**
     * One pixel more than the 3 dp shadow inset drawn by onDraw.
     */
    private int controlOffset;
    private GestureListener listener;
    /**
     * ViewChangeListener entries; ArrayList keeps duplicates, so a listener added twice gets
     * onDirty twice.
     */
    private List frameListeners;
    /**
     * CanvasView entries whose dirty flag hideGuides may clear.
     */
    private List itemListeners;
    /**
     * True only after an ACTION_MOVE on the matching control. While either is set, onDraw fills
     * the frame.
     */
    private boolean moving;
    private boolean resizing;
    /**
     * Four-element arrays read in ARGB order by Paint.setARGB.
     */
    private int[] drawColor;
    private int[] drawStroke;
    private int[] controlColor;

    public QSDrawingEditorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        frameListeners = new ArrayList();
        itemListeners = new ArrayList();
        moving = false;
        resizing = false;
        drawColor = HANDLE_COLOR;
        drawStroke = SELECTION_COLOR;
        controlColor = GUIDE_COLOR;
        offsetX = 0;
        offsetY = 0;
        this.context = context;
        
        // Must follow the context assignment, because init decodes the control bitmaps through
        // this.context.
        init();
    }

    public QSDrawingEditorView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        frameListeners = new ArrayList();
        itemListeners = new ArrayList();
        moving = false;
        resizing = false;
        drawColor = HANDLE_COLOR;
        drawStroke = SELECTION_COLOR;
        controlColor = GUIDE_COLOR;
        offsetX = 0;
        offsetY = 0;
        this.context = context;
        init();
    }

    /**
     * Static accessors read the raw frame fields without any offset applied.
     */
    public static int getDrawnTop(QSDrawingEditorView visView)
    {
        return visView.top;
    }

    private Rect getBounds()
    {
        // A new Rect on each call, with right = left + width and bottom = top + height.
        return new Rect(left, top, left + removeMeWidth, top + removeMeHeight);
    }

    private void drawOutline(Canvas canvas, int color, int inset)
    {
        // The outline sits inset pixels outside the frame, plus one extra pixel on the left and
        // top. Example: left 100, width 50, inset 6 gives x from 93 to 156.
        int left_i = (left - inset) - 1;
        int right_i = left + removeMeWidth + inset;
        int top_i = (top - inset) - 1;
        int bottom_i = (top + removeMeHeight + inset);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        canvas.drawRect(left_i, top_i, right_i, bottom_i, paint);
    }

    private static void drawControl(Canvas canvas, DrawingControl control)
    {
        // Drawn at the control's own position with no Paint.
        canvas.drawBitmap(control.bitmap, control.getX(), control.getY(), null);
    }

    public static int getDrawnLeft(QSDrawingEditorView visView)
    {
        return visView.left;
    }

    public static int getDrawnWidth(QSDrawingEditorView visView)
    {
        return visView.removeMeWidth;
    }

    private void init()
    {
        // All three controls get the same offset before their bounds are read below.
        int shadowWidth = PathOps.dpToPx(getContext(), 3);
        controlOffset = shadowWidth + 1;
        deleteControl = new DeleteControl(this,
                BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawableId("sm_control_delete")));
        moveControl = new MoveControl(this, BitmapFactory.decodeResource(context.getResources(),
                ResourceIds.drawableId("sm_control_move")));
        dragControl = new DragControl(this, BitmapFactory.decodeResource(context.getResources(),
                ResourceIds.drawableId("sm_control_drag")));
        deleteControl.setOffset(controlOffset);
        moveControl.setOffset(controlOffset);
        dragControl.setOffset(controlOffset);
        int deleteHeight = deleteControl.getBounds().height();
        int dragHeight = dragControl.getBounds().height();
        // Example: delete and drag bitmaps 40 px high give minHeight 20 + 20 = 40.
        minHeight = deleteHeight / 2 + dragHeight / 2;
        int handleWidth = moveControl.getBounds().width() / 2;
        int dragWidth = dragControl.getBounds().width() / 2;
        minWidth = handleWidth + dragWidth;
    }

    public static int getDrawnHeight(QSDrawingEditorView visView)
    {
        return visView.removeMeHeight;
    }

    private void resetTouchState()
    {
        touchEnabled = true;
        moveEnabled = true;
        resizeEnabled = true;
    }

    @Override
    public final int getEditorWidth()
    {
        return this.removeMeWidth;
    }

    @Override
    public final void refreshLayout()
    {
        // 0 is View.VISIBLE; listeners are notified in the order they were added.
        this.setVisibility(0);
        for (Iterator i = frameListeners.iterator(); i.hasNext();)
        {
            ViewChangeListener listener = (ViewChangeListener) i.next();
            listener.onDirty();
        }
    }

    @Override
    public final void setOffsetX(int offset)
    {
        // The value becomes the height limit checked by the drag control, replacing the one init
        // computed.
        minHeight = offset;
    }

    @Override
    public final void setBounds(int x, int y, int height, int width)
    {
        // The first argument minus offsetX becomes top, and the second minus offsetY becomes left;
        // the third is height and the fourth width. Example: after setScrollPosition(5, 7),
        // setBounds(100, 200, 30, 40) gives top 95, left 193, height 30, width 40.
        this.left = y - this.offsetY;
        this.top = x - this.offsetX;
        this.removeMeWidth = width;
        this.removeMeHeight = height;
    }

    @Override
    public final void setGestureListener(GestureListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void addViewListener(CanvasView listener)
    {
        this.itemListeners.add(listener);
    }

    @Override
    public final void addChangeListener(ViewChangeListener listener)
    {
        this.frameListeners.add(listener);
    }

    @Override
    public final int getEditorHeight()
    {
        return this.removeMeHeight;
    }

    @Override
    public final void hideGuides()
    {
        // 8 is View.GONE; resetting the locks ensures the next touch after showing again starts a
        // fresh gesture.
        this.setVisibility(8);
        this.resetTouchState();
        for (Iterator i = itemListeners.iterator(); i.hasNext();)
        {
            CanvasView listener = (CanvasView) i.next();
            // Only views of a sheet screen that exists and is unlocked are made clean again; a
            // locked screen keeps their state.
            Quicksheet screen = listener.sheetView.getSheetHost().quicksheet;
            // getSheetHost() and sheetView are dereferenced without checks, so each added view
            // must have them.
            if ((screen != null) && (!screen.isLocked()))
            {
                listener.dirty = false;
            }
        }
    }

    @Override
    public final void setOffsetY(int offset)
    {
        // The value becomes the width limit checked by the drag control, replacing the one init
        // computed.
        this.minWidth = offset;
    }

    @Override
    public final void setScrollPosition(int scrollX, int scrollY)
    {
        // Only stores the values; the frame is not moved until setBounds runs or a touch reports
        // positions.
        this.offsetX = scrollX;
        this.offsetY = scrollY;
    }

    @Override
    public void invalidate()
    {
        super.invalidate();
    }

    @Override
    public boolean isShown()
    {
        return super.isShown();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        GestureListener listener = this.listener;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The filled rectangle and its 1 px stroke appear only during an active move or resize.
        if ((moving) || (resizing))
        {
            Rect bounds = getBounds();
            Paint paint = new Paint();
            paint.setARGB(drawColor[0], drawColor[1], drawColor[2], drawColor[3]);
            paint.setStyle(android.graphics.Paint.Style.FILL);  
            canvas.drawRect(bounds, paint);
            bounds = getBounds();
            paint = new Paint();
            paint.setARGB(drawStroke[0], drawStroke[1], drawStroke[2], drawStroke[3]);
            paint.setStyle(android.graphics.Paint.Style.STROKE);
            paint.setStrokeWidth(1.0f);
            canvas.drawRect(bounds, paint);
        }
        // Example: at 2 px per dp the shadow inset is 6 and the highlight inset is 5, so the
        // highlight lies just inside the shadow.
        int shadowWidth = PathOps.dpToPx(getContext(), 3);
        drawOutline(canvas, shadowColor, shadowWidth);
        int shadowWidth2 = PathOps.dpToPx(getContext(), 3);
        int highlightWidth = shadowWidth2 - 1;
        drawOutline(canvas, highlightColor, highlightWidth);
        // Controls are drawn after the outlines so they cover them; the move control is drawn last
        // and lies on top.
        drawControl(canvas, deleteControl);
        drawControl(canvas, dragControl);
        drawControl(canvas, moveControl);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Stays true for touches on any control; only touches outside all controls return false.
        boolean handled = true;
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Checks run in the order delete, move, drag, so where bounds overlap the earlier control
        // wins.
        if (deleteControl.getBounds().contains(x, y) && touchEnabled)
        {
            int action = event.getAction();
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    // Locks the gesture to delete by disabling move and resize.
                    touchEnabled = true;
                    moveEnabled = false;
                    resizeEnabled = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    resetTouchState();
                    // setGestureListener must have been called before touches arrive, as listener
                    // is used here without a null check.
                    listener.commitMove();
                    break;
            }
            invalidate();
        }
        else if (moveControl.getBounds().contains(x, y) && moveEnabled)
        {
            int action = event.getAction();
            int delta_x = 0;
            int delta_y = 0;
            // The touch is shifted by the scroll offsets, x by offsetY and y by offsetX, matching
            // how left and top relate to them.
            int posX = offsetY + (int) event.getX();
            int posY = offsetX + (int) event.getY();
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    touchEnabled = false;
                    moveEnabled = true;
                    resizeEnabled = false;
                    touchDownX = posX;
                    touchDownY = posY;
                    moveControl.setDuration(150);
                    // Reports top and left with the scroll added back, undoing the subtraction
                    // done in setBounds.
                    listener.onDragMove(offsetX + top, offsetY + left);
                    break;
                case MotionEvent.ACTION_MOVE:
                    moving = true;
                    // Example: down at posX 200, move to 210 adds 10 to left and sets the anchor
                    // to 210; a move to 215 then adds 5.
                    delta_x = posX - touchDownX;
                    delta_y = posY - touchDownY;
                    left += delta_x;
                    top += delta_y;
                    touchDownX = posX;
                    touchDownY = posY;
                    listener.onResizeMove(offsetX + top, offsetY + left);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    moveControl.setDuration(10);
                    moving = false;
                    resetTouchState();
                    // Applies the last step since the previous ACTION_MOVE before committing the
                    // final position.
                    delta_x = posX - touchDownX;
                    delta_y = posY - touchDownY;
                    left += delta_x;
                    top += delta_y;
                    listener.commitResize(offsetX + top, offsetY + left);
                    break;
            }
            invalidate();
        }
        else if (dragControl.getBounds().contains(x, y) && resizeEnabled)
        {
            int action = event.getAction();
            int delta_x = 0;
            int delta_y = 0;
            int posX = offsetY + (int) event.getX();
            int posY = offsetX + (int) event.getY();
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    touchEnabled = false;
                    moveEnabled = false;
                    resizeEnabled = true;
                    touchDownX = posX;
                    touchDownY = posY;
                    dragControl.setDuration(150);
                    GestureListener gestureTmp = listener;
                    int oldWidth = removeMeWidth;
                    int oldHeight = removeMeHeight;
                    break;
                case MotionEvent.ACTION_MOVE:
                    resizing = true;
                    delta_x = posX - touchDownX;
                    delta_y = posY - touchDownY;
                    // An axis changes only if the result stays above its limit; otherwise it keeps
                    // its size while the anchor still advances, so the rejected step is dropped.
                    // Example: minWidth 40, width 45, delta -10 gives 35, so the width stays 45.
                    if (removeMeWidth + delta_x > minWidth)
                    {
                        removeMeWidth += delta_x;
                    }
                    if (removeMeHeight + delta_y > minHeight)
                    {
                        removeMeHeight += delta_y;
                    }
                    touchDownX = posX;
                    touchDownY = posY;
                    // Reports the live size after each step.
                    listener.onShapeDrag(removeMeWidth, removeMeHeight);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragControl.setDuration(10);
                    resizing = false;
                    resetTouchState();
                    delta_x = posX - touchDownX;
                    delta_y = posY - touchDownY;
                    if (removeMeWidth + delta_x > minWidth)
                    {
                        removeMeWidth += delta_x;
                    }
                    if (removeMeHeight + delta_y > minHeight)
                    {
                        removeMeHeight += delta_y;
                    }
                    // Reports the final size after the last step is applied.
                    listener.onShapeDragEnd(removeMeWidth, removeMeHeight);
                    break;
            }
            invalidate();
        }
        else
        {
            // Touch outside the controls: finish a move or resize still in progress
            boolean initial = !moving && !resizing && touchEnabled && moveEnabled && resizeEnabled;
            // Runs only when a gesture is in progress, for example when the finger slides off a
            // control before lifting.
            if (!initial)
            {
                int action = event.getAction();
                switch (action)
                {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A move gesture leaves moveEnabled true and a resize leaves resizeEnabled
                        // true, so only the matching end call is made. A delete gesture clears
                        // both flags, so nothing is reported and only the state is reset.
                        if (moveEnabled)
                        {
                            listener.commitResize(offsetX + top, offsetY + left);
                        }
                        if (resizeEnabled)
                        {
                            listener.onShapeDragEnd(removeMeWidth, removeMeHeight);
                        }
                        resetTouchState();
                        moving = false;
                        resizing = false;
                        moveControl.setDuration(10);
                        dragControl.setDuration(10);
                        break;
                }
                invalidate();
            }
            // Returned even after ending a gesture, so the touch is not consumed by this view.
            handled = false;
        }
        return handled;
    }

    @Override
    public boolean post(Runnable action)
    {
        return super.post(action);
    }

    @Override
    public void postInvalidate()
    {
        super.postInvalidate();
    }

}
