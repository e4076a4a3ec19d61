/*
 * Hosts one QSDrawingEditorView, created and added as the only child in each constructor, and
 * passes every ResizeSurface call on to it. The layout itself only handles visibility and padding.
 * setCanvasSize sets a base padding. setScrollPosition rebuilds the padding from that base plus
 * the scroll values, then hands the same values to the child.
 */
package com.qo.android.quicksheet.drawing.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.CanvasView;
import unnamed.DrawingView;
import unnamed.GestureListener;
import unnamed.ResizeSurface;
import unnamed.ViewChangeListener;

public class QSDrawingEditorLayout extends FrameLayout implements ResizeSurface
{
    /**
     * Target of every delegated call; it is never replaced after construction.
     */
    private DrawingView editorView;
    /**
     * Base padding from setCanvasSize. It is kept separately so setScrollPosition can rebuild
     * padding from it rather than adding onto padding that already includes an earlier scroll.
     */
    private int topPadding = 0;
    private int leftPadding = 0;

    public QSDrawingEditorLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.editorView = new QSDrawingEditorView(context, attrs);
        super.addView((View) editorView);
    }

    public QSDrawingEditorLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.editorView = new QSDrawingEditorView(context, attrs, defStyle);
        super.addView((View) editorView);
    }

    @Override
    public final int getEditorWidth()
    {
        return this.editorView.getEditorWidth();
    }

    @Override
    public final void refreshLayout()
    {
        // 0 is View.VISIBLE. The layout is shown before the child notifies its change listeners.
        super.setVisibility(0);
        this.editorView.refreshLayout();
    }

    @Override
    public final void setOffsetX(int offsetX)
    {
        this.editorView.setOffsetX(offsetX);
    }

    @Override
    public final void setCanvasSize(int topOffset, int leftOffset)
    {
        this.topPadding = topOffset;
        this.leftPadding = leftOffset;
        // Only left and top padding are used; right and bottom are always reset to 0.
        super.setPadding(leftOffset, topOffset, 0, 0);
    }

    @Override
    public final void setBounds(int left, int top, int width, int height)
    {
        this.editorView.setBounds(left, top, width, height);
    }

    @Override
    public final void setGestureListener(GestureListener listener)
    {
        this.editorView.setGestureListener(listener);
    }

    @Override
    public final void addViewListener(CanvasView listener)
    {
        this.editorView.addViewListener(listener);
    }

    @Override
    public final void addChangeListener(ViewChangeListener listener)
    {
        this.editorView.addChangeListener(listener);
    }

    @Override
    public final int getEditorHeight()
    {
        return this.editorView.getEditorHeight();
    }

    @Override
    public final void hideGuides()
    {
        // 8 is View.GONE, so the whole layout and its child stop taking space.
        super.setVisibility(8);
        this.editorView.hideGuides();
    }

    @Override
    public final void setOffsetY(int offsetY)
    {
        this.editorView.setOffsetY(offsetY);
    }

    @Override
    public final void setScrollPosition(int scrollX, int scrollY)
    {
        // Left padding adds scrollY and top padding adds scrollX, the same pairing the child uses.
        // Example: base left 10, top 20, scroll (5, 7) gives left 17 and top 25; calling again
        // with (0, 0) returns it to 10 and 20.
        super.setPadding(this.leftPadding + scrollY, this.topPadding + scrollX, 0, 0);
        this.editorView.setScrollPosition(scrollX, scrollY);
    }

    @Override
    public void invalidate()
    {
        super.invalidate();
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
