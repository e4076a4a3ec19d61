/*
 * Holds SimpleFreezePaneView children and draws the row and column headers and separator lines of
 * a frozen sheet area. It reads start offsets, pane and sheet from a PaneDragState shared with
 * other code. It listens to its own touches and to those of each pane added through addPane. A
 * press on a pane moves every child to that pane's position, and a release returns them to 11
 * unless the layout is locked. A touch on the layout itself inside the frozen strip is mapped to a
 * column and row and handed to the controller's model. setLayoutInfo must run before setOffsets,
 * setSizeProvider and any draw, since they dereference layoutInfo.
 */
package com.qo.android.quicksheet.freezepane.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.qo.android.quicksheet.QSSheetGridView;

import unnamed.FreezeCallback;
import unnamed.FreezePane;
import unnamed.FreezePaneController;
import unnamed.PaneDragState;
import unnamed.RowHeaderRenderer;
import unnamed.RowHeaderRenderer2;
import unnamed.ModelHolder2;

public class FreezePaneLayout extends FrameLayout implements View.OnTouchListener
{
    /**
     * While true, releasing a pane leaves the children at the pressed position; unlock clears it
     * and resets them.
     */
    private boolean scrollLocked = false;
    /**
     * Last position pushed to every child.
     */
    private int freezeOffset;
    /**
     * Shared state: this class writes startX, startY and pane, and onDraw reads them along with
     * sheet.
     */
    private PaneDragState layoutInfo;
    private FreezePaneController configListener;
    private FreezePane sizeProvider;
    private ModelHolder2 sheetController;

    public FreezePaneLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // A FrameLayout skips onDraw by default; this makes the header drawing below run.
        this.setWillNotDraw(false);
        this.setOnTouchListener(this);
    }

    public FreezePaneLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.setWillNotDraw(false);
        this.setOnTouchListener(this);
    }

    private void setFreezeOffset(int offset)
    {
        this.freezeOffset = offset;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            // Every child must be a SimpleFreezePaneView, as added by addPane, or the cast fails.
            SimpleFreezePaneView child = (SimpleFreezePaneView) this.getChildAt(i);
            child.setPosition(offset);
        }
    }

    public final int getFreezeOffset()
    {
        return this.freezeOffset;
    }

    public final void hideAndClear()
    {
        setVisibility(View.GONE);
        // Hides first, then drops all panes.
        removeAllViews();
    }

    public final void setTopMargin(int topMargin)
    {
        // Copies the current params, so the layout must already have params; left, right and
        // bottom margins become 0.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getLayoutParams());
        layoutParams.setMargins(0, topMargin, 0, 0);
        setLayoutParams(layoutParams);
        requestLayout();
    }

    public final void setOffsets(int yOffset, int xOffset)
    {
        // The arguments come y first: x becomes left padding and y top padding. Both are also
        // stored for onDraw.
        setPadding(xOffset, yOffset, 0, 0);
        PaneDragState info = this.layoutInfo;
        info.startX = xOffset;
        info.startY = yOffset;
    }

    public final void updateChildren(int touchX, int touchY, FreezeCallback callback)
    {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            SimpleFreezePaneView child = (SimpleFreezePaneView) this.getChildAt(i);
            // Every child gets the same coordinates and callback.
            child.selectCell(touchX, touchY, callback);
        }
    }

    public final void setTouchHandler(ModelHolder2 controller)
    {
        this.sheetController = controller;
    }

    public final void setSizeProvider(FreezePane pane)
    {
        this.sizeProvider = pane;
        PaneDragState info = this.layoutInfo;
        // The pane is also stored in the shared state, where onDraw reads its visible rect and
        // ranges.
        info.pane = pane;
    }

    public final void setLayoutInfo(PaneDragState info)
    {
        this.layoutInfo = info;
    }

    public final void setConfigListener(FreezePaneController listener)
    {
        this.configListener = listener;
    }

    public final void addPane(SimpleFreezePaneView pane)
    {
        super.addView(pane);
        // Routes the pane's touches to onTouch with the pane as the view.
        pane.setOnTouchListener(this);
    }

    public final void show()
    {
        this.setVisibility(View.VISIBLE);
    }
    
    public final void lock()
    {
        this.scrollLocked = true;
    }

    public final void unlock()
    {
        this.scrollLocked = false;
        // Same position a release sets when the layout is not locked.
        this.setFreezeOffset(11);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if(this.configListener != null)
        {
            // Refreshes only when a controller is set and it holds pane state.
            if (this.configListener.paneState != null)
            {
                this.configListener.postRefresh();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        PaneDragState info1 = this.layoutInfo;
        int y1 = info1.startY;
        info1.sheet.scheduleInvalidate();
        // The returned value must be passed back to restoreClipTop below to undo this clip.
        int saveY = QSSheetGridView.saveClipTop(canvas, y1);
        // The row header length is the visible rect's height, drawn from startX.
        int headerWidth = info1.pane.getVisibleRect().bottom - info1.pane.getVisibleRect().top;
        ((RowHeaderRenderer2) info1.sheet.getRowHeader().getRenderer()).
            drawBackground(canvas, info1.startX, headerWidth);
        ((RowHeaderRenderer2) info1.sheet.getRowHeader().getRenderer()).
            drawBorder(canvas, info1.startX, headerWidth);
        ((RowHeaderRenderer2) info1.sheet.getRowHeader().getRenderer()).
            drawRows(canvas, info1.startX, headerWidth + 1, info1.pane.getColumnStart(), info1.pane.getColumnEnd() + 1, info1.pane.getSplitY());
        // scheduleInvalidate is called before and after each header is drawn.
        info1.sheet.scheduleInvalidate();
        QSSheetGridView.restoreClipTop(canvas, y1, saveY);

        PaneDragState info0 = this.layoutInfo;
        int x0 = info0.startX;
        info0.sheet.scheduleInvalidate();
        // Paired with restoreClipLeft below in the same way as the row header clip.
        int saveX = QSSheetGridView.saveClipLeft(canvas, x0);
        // The column header length is the visible rect's width, drawn from startY.
        int headerHeight = info0.pane.getVisibleRect().right - info0.pane.getVisibleRect().left;
        ((RowHeaderRenderer) info0.sheet.getColumnHeader().getRenderer()).
            drawBackground(canvas, headerHeight, info0.startY);
        ((RowHeaderRenderer) info0.sheet.getColumnHeader().getRenderer()).
            drawBorders(canvas, headerHeight, info0.startY);
        ((RowHeaderRenderer) info0.sheet.getColumnHeader().getRenderer()).
            drawLabels(canvas, headerHeight + 1, info0.startY, info0.pane.getRowStart(), info0.pane.getRowEnd() + 1, info0.pane.getSplitX());
        info0.sheet.scheduleInvalidate();
        QSSheetGridView.restoreClipLeft(canvas, x0, saveX);

        // draw  "shadow" lines
        int lineShadowWidth = 1; 
        PaneDragState info = this.layoutInfo;
        Paint lightPaint = new Paint();
        lightPaint.setColor(Color.GRAY);
        Paint darkPaint = new Paint();
        darkPaint.setColor(Color.BLACK);
        canvas.drawLine(info.pane.getVisibleRect().right + info.startX - lineShadowWidth,
                        info.pane.getVisibleRect().top,
                        info.pane.getVisibleRect().right + info.startX, 
                        info.pane.getVisibleRect().bottom - lineShadowWidth, lightPaint);
        canvas.drawLine(info.pane.getVisibleRect().right + info.startX - 2 * lineShadowWidth,
                        info.pane.getVisibleRect().top,
                        info.pane.getVisibleRect().right + info.startX - lineShadowWidth, 
                        info.pane.getVisibleRect().bottom - lineShadowWidth, darkPaint);
        canvas.drawLine(info.pane.getVisibleRect().left,
                        info.pane.getVisibleRect().bottom + info.startY - lineShadowWidth,
                        info.pane.getVisibleRect().right,
                        info.pane.getVisibleRect().bottom + info.startY - lineShadowWidth, lightPaint);
        canvas.drawLine(info.pane.getVisibleRect().left,
                        info.pane.getVisibleRect().bottom + info.startY - 2 * lineShadowWidth,
                        info.pane.getVisibleRect().right,
                        info.pane.getVisibleRect().bottom + info.startY - 2 * lineShadowWidth, darkPaint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Stays false when nothing matches, so the view's own touch handling still runs.
        boolean handled = false;
        int posX = (int) event.getX();
        int posY = (int) event.getY();
        if (v instanceof SimpleFreezePaneView)
        {
            SimpleFreezePaneView child = (SimpleFreezePaneView) v;
            // A pane at its last position takes the touch even when the hit test fails.
            if (child.hitTest(posX, posY) || child.isAtLastPosition())
            {
                int action = event.getAction();
                switch (action)
                {
                    case MotionEvent.ACTION_DOWN:
                        // Every child is moved to the pressed pane's position, not just the one
                        // touched.
                        setFreezeOffset(child.getPosition());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if(!this.scrollLocked) {
                            setFreezeOffset(11);
                        }
                        break;
                }
                // Forwarded for every action, after the offset handling above.
                child.forwardTouchEvent(event);
                handled = true;
            }
        }
        else if (v instanceof FreezePaneLayout)
        {
            // Only touches in the frozen left or top strip are handled; any other touch on the
            // layout is not consumed.
            if (posX < sizeProvider.getFrozenWidth() || posY < sizeProvider.getFrozenHeight())
            {
                ModelHolder2 controller = this.sheetController;
                int column = sizeProvider.findColumnValue(posX);
                int row = sizeProvider.findRowValue(posY);
                // A value of -1 means the touch fell outside the frozen width or height, so the
                // grid's scroll offset on that axis is used instead, as for a touch on the grid.
                if (column == -1)
                {
                    column = controller.model.getEditorContext().getStartOffset();
                }
                if (row == -1)
                {
                    row = controller.model.getEditorContext().getEndOffset();
                }
                // Receives the raw event with the resolved column and row.
                controller.model.handleTouch(event, column, row);
                handled = true;
            }
        }
        return handled;
    }
}
