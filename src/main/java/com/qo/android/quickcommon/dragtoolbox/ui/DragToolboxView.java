/*
 * Extends SlidingDrawer with a FrameLayout content area, main_content, that can hold several
 * content views, one of which showOnlyContent makes visible. Listener lists are filled through the
 * add methods, and three of them are exposed to other classes through static getters.
 * setVisibility notifies one list when the drawer becomes visible and another when it becomes
 * GONE. onMeasure sizes the handle and content using the orientation and topOffset that the
 * constructor reads from the same attributes as the platform drawer.
 */
package com.qo.android.quickcommon.dragtoolbox.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SlidingDrawer;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.DragToolboxDrawerListener;
import unnamed.DragToolboxViewTouchListener;
import unnamed.ResourceIds;
import unnamed.ToolboxCloseListener;
import unnamed.ToolboxDragEndListener;
import unnamed.ToolboxDrawerOpenListener;
import unnamed.ToolboxOpenListener;
import unnamed.ToolboxScrollListener;

public class DragToolboxView extends SlidingDrawer
{

    private FrameLayout contentFrame;
    /**
     * The lists accept duplicates, so a listener added twice is notified twice.
     */
    private ArrayList stateListeners = new ArrayList();
    private ArrayList closeListeners = new ArrayList();
    private ArrayList scrollListeners = new ArrayList();
    private ArrayList visibilityListeners = new ArrayList();
    private ArrayList touchListeners = new ArrayList();

    private boolean vertical;
    /**
     * Pixel gap added between the handle and the content in onMeasure. It comes from the topOffset
     * attribute and defaults to 0.
     */
    private int topOffset;

    public final int getOpenedExtent()
    {
        // Uses the current laid-out heights, for example 400 + 48 = 448, so the result is 0 before
        // the first layout.
        return this.getContent().getHeight() + this.getHandle().getHeight();
    }

    public final void addCloseListener(ToolboxCloseListener listener)
    {
        this.closeListeners.add(listener);
    }

    public final void addVisibilityListener(ToolboxOpenListener listener)
    {
        this.visibilityListeners.add(listener);
    }

    public final void addTouchListener(ToolboxScrollListener listener)
    {
        this.touchListeners.add(listener);
    }

    public final void addContent(View view)
    {
        boolean viewAlreadyAdded = false;
        // contentFrame is set in onFinishInflate, so this method must run after inflation. A view
        // that is already a direct child is not added again.
        int indexOfChild = this.contentFrame.indexOfChild(view);
        if (indexOfChild >= 0)
        {
            viewAlreadyAdded = true;
        }

        if (viewAlreadyAdded == false)
        {
            this.contentFrame.addView(view);
        }
    }

    public final void addStateListener(ToolboxDrawerOpenListener listener)
    {
        this.stateListeners.add(listener);
    }

    public final void addScrollListener(
        ToolboxDragEndListener dragStartListener)
    {
        this.scrollListeners.add(dragStartListener);
    }

    public final void showOnlyContent(View view)
    {
        // The view is compared with each child using equals, so it must not be null. If it is not
        // a child of the frame, every child goes GONE.
        for (int i = 0; i < this.contentFrame.getChildCount(); ++i)
        {
            View child = this.contentFrame.getChildAt(i);

            if (view.equals(child))
            {
                child.setVisibility(View.VISIBLE);
            }
            else
            {
                child.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        this.contentFrame = ((FrameLayout) this.findViewById(ResourceIds
            .viewId("main_content")));
        // Touches on the content frame go to a listener that receives this drawer.
        this.contentFrame.setOnTouchListener(new DragToolboxViewTouchListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Mode 0 is UNSPECIFIED, for which no content size can be derived.
        if ((widthSpecMode == 0)
                || (heightSpecMode == 0))
        {

            throw new RuntimeException(
                "SlidingDrawer cannot have UNSPECIFIED dimensions");
        }

        View handle = this.getHandle();
        View content = this.getContent();
        // The handle is measured with the full parent specs, and its measured size is then
        // subtracted from the space left for the content.
        this.measureChild(handle, widthMeasureSpec, heightMeasureSpec);

        int width;
        int height;
        if (this.vertical)
        {
            // The value is a size, not a mode. For example, 800 EXACTLY with a 60 px handle and
            // topOffset 40 gives a content spec of 700 EXACTLY and a height of 60 + 40 + 700 =
            // 800. The width is the wider of the handle and the content.
            int childMeasureSpecMode = heightSpecSize - handle.getMeasuredHeight()
                    - this.topOffset;
            content.measure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(childMeasureSpecMode, heightSpecMode));
            height = handle.getMeasuredHeight() + this.topOffset + content
                    .getMeasuredHeight();

            int contentWidth = content.getMeasuredWidth();
            int handleWidth = handle.getMeasuredWidth();
            width = handleWidth > contentWidth ? handleWidth : contentWidth;
        }
        else
        {
            // The horizontal case mirrors the vertical one: the handle width and topOffset come
            // off the available width, and the height is the taller of the handle and the content.
            int contentMeasureSpec = widthSpecSize - handle.getMeasuredWidth() - this.topOffset;
            this.getContent().measure(
                MeasureSpec.makeMeasureSpec(contentMeasureSpec, widthSpecMode),
                heightMeasureSpec);
            width = handle.getMeasuredWidth() + this.topOffset + content
                    .getMeasuredWidth();
            int contentHeight = content.getMeasuredHeight();
            int handleHeight = handle.getMeasuredHeight();
            height = handleHeight > contentHeight ? handleHeight : contentHeight;
        }

        this.setMeasuredDimension(width, height);
    }

    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);

        // 0 is VISIBLE, which notifies the scroll listeners through onDragEnded.
        if (visibility == 0)
        {
            Iterator scrollIterator = this.scrollListeners.iterator();

            while (scrollIterator.hasNext())
            {
                ToolboxDragEndListener listener = (ToolboxDragEndListener) scrollIterator.next();
                listener.onDragEnded();
            }

            return;
        }

        // 8 is GONE, which notifies the visibility listeners through onDragStarted. INVISIBLE
        // notifies no list.
        if (visibility == 8)
        {
            Iterator visibilityIterator = this.visibilityListeners.iterator();

            while (visibilityIterator.hasNext())
            {
                ToolboxOpenListener listener = (ToolboxOpenListener) visibilityIterator.next();
                listener.onDragStarted();
            }

            return;
        }
    }

    /**
     * These getters return the live lists themselves, so any change a caller makes is seen by this
     * drawer.
     */
    public static ArrayList<ToolboxScrollListener> getTouchListeners(DragToolboxView view)
    {
        return view.touchListeners;
    }

    public static ArrayList<ToolboxDrawerOpenListener> getStateListeners(DragToolboxView view)
    {
        return view.stateListeners;
    }

    public static ArrayList<ToolboxCloseListener> getCloseListeners(DragToolboxView view)
    {
        return view.closeListeners;
    }

    public DragToolboxView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater.from(context).inflate(ResourceIds.layoutId("drag_toolbox_header"),
            this);

        // Reads the platform orientation and topOffset attributes; default orientation 1 gives
        // vertical, default topOffset is 0.
        TypedArray orientationArray = context.obtainStyledAttributes(attrs,
            new int[] { android.R.attr.orientation });
        int frameOrientation = orientationArray.getInt(0, 1);
        orientationArray.recycle();
        TypedArray offsetArray = context.obtainStyledAttributes(attrs,
            new int[] { android.R.attr.topOffset });
        int topFrameOffset = offsetArray.getDimensionPixelSize(0, 0);
        offsetArray.recycle();

        this.topOffset = topFrameOffset;
        // Any orientation value other than 1 makes onMeasure use the horizontal branch.
        if (frameOrientation == 1)
            this.vertical = true;
        else
        {
            this.vertical = false;
        }
        // One listener instance handles the drawer's open, close and scroll callbacks from
        // SlidingDrawer.
        DragToolboxDrawerListener toolboxWindowListener = new DragToolboxDrawerListener(this, ((byte) 0));

        this.setOnDrawerOpenListener(toolboxWindowListener);
        this.setOnDrawerCloseListener(toolboxWindowListener);
        this.setOnDrawerScrollListener(toolboxWindowListener);

        // Setting the drawer focusable lets it receive focus as a view of its own.
        this.setFocusable(true);

    }
}
