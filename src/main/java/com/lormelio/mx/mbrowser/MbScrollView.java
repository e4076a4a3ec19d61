/*
 * A scroll view that scrolls itself while an item is dragged near its top or bottom edge, and
 * hands the item to a listener when it is released over one of its rows. onDragMoved checks the
 * pointer against two 100-pixel edge zones and starts or stops a Timer that runs ScrollTimerTask.
 * The autoScrolling flag and scrollTimer are shared by the drag, release and nothing-selected
 * callbacks, and each of them clears the flag and cancels the timer on exit. onItemLongClick
 * hit-tests the children of the first child against the release point and calls the listener's
 * bindView. onStateChanged can stop the view from taking touch events away from its children.
 */
package com.lormelio.mx.mbrowser;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import java.util.Timer;

import unnamed.AdapterEventListener;
import unnamed.BooleanStateListener;
import unnamed.DragState;
import unnamed.ItemViewBinder;
import unnamed.ScrollTimerTask;

/**
 * Scrolls main activity folder views with DnD feature support.
 */
public class MbScrollView extends ScrollView implements AdapterEventListener,
    BooleanStateListener {
    /**
     * Scrolling control
     */
    private Timer scrollTimer = new Timer();
    /**
     * Scrolling flag
     */
    private boolean autoScrolling = false;
    /**
     * Scrolling speed
     */
    private int scrollSpeed = 10;
    /**
     * This listener will be informed when any item long click perform
     */
    private ItemViewBinder listener;
    /**
     * Interrupt touch event
     */
    private boolean interceptDisabled;


    /**
     * Constructor
     * @param context context
     * @param attrs attributes
     */
    public MbScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor
     * @param context context
     * @param attrs attributes
     * @param defStyle defStyle
     */
    public MbScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @return scrolling speed
     */
    public static int getScrollSpeed(MbScrollView owner) {
        return owner.scrollSpeed;
    }


    /**
     * @param direction direction to scroll
     * @param faster true if to scroll faster
     */
    private void startAutoScroll(int direction, boolean faster) {
        // While already scrolling, later calls only change scrollSpeed; the direction stays the
        // one the running task was given.
        if (!autoScrolling) {
            // A cancelled java.util.Timer rejects new tasks, so a fresh Timer must be created
            // before scheduling.
            if (scrollTimer != null) {
                try {
                    scrollTimer.cancel();
                    scrollTimer.purge();
                } catch (Exception e) {
                    // skip
                }
                scrollTimer = new Timer();
            }
            // Set before scheduling so repeated drag-move events in the same zone do not stack
            // extra tasks.
            autoScrolling = true;
            // do the scrolling every 50 milliseconds, the first scroll will happen after 10 ms
            scrollTimer.schedule(new ScrollTimerTask(this, direction), 10L, 50L);
        }
        else {
            // Faster (20) is chosen when the pointer has left the visible rectangle entirely, and
            // normal (10) when it is inside the edge zone.
            scrollSpeed = faster ? 20 : 10;
        }
    }

    @Override
    public final void onNothingSelected() {
        // Clearing the flag lets the next entry into an edge zone start a new timer.
        autoScrolling = false;
        if (scrollTimer != null) {
            try {
                scrollTimer.cancel();
                scrollTimer.purge();
            } catch (Exception e) {
                // skip
            }
        }
    }

    @Override
    public final void onItemSelected(AdapterView adapter, int index) {
   
    }

    public final void setListener(ItemViewBinder listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onDragMoved(int x, int y) {
        Rect windowRectangle = new Rect();
        this.getGlobalVisibleRect(windowRectangle);
        // define two "scroll" zones -- top and bottom
        Rect topRect = new Rect(windowRectangle);
        Rect bottomRect = new Rect(windowRectangle);
        topRect.bottom = topRect.top + 100;
        bottomRect.top = bottomRect.bottom - 100;
        // The y < top test catches a pointer above the view, where contains fails; y 150 then
        // scrolls in direction 1 at the faster speed.
        if (topRect.contains(x, y) || y < topRect.top) {
            // drag is near the top
            startAutoScroll(1, y < topRect.top);
            return true;
        }
        else if (bottomRect.contains(x, y) || y > bottomRect.bottom) {
            // drag is near bottom
            startAutoScroll(2, y > bottomRect.bottom);
            return true;
        }

        // Outside both zones any auto-scroll stops and false is returned.
        autoScrolling = false;
        if (scrollTimer != null) {
            try {
                scrollTimer.cancel();
                scrollTimer.purge();
            } catch (Exception e) {
                // skip
            }
        }

        return false;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapter, int position, int x, int y) {
        boolean res = false;
        // Any auto-scroll is stopped before the release point is resolved.
        autoScrolling = false;
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer.purge();
        }
        // Only direct children of the first child are tested; each one whose on-screen rectangle
        // holds the point is passed to bindView, and true is returned if at least one was.
        if (this.getChildCount() > 0 && this.getChildAt(0) instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) this.getChildAt(0);
            int cnt = root.getChildCount();
            for (int i = 0; i < cnt; i ++ ) {
                View child = root.getChildAt(i);
                if (child != null) {
                    Rect r = new Rect();
                    child.getGlobalVisibleRect(r);
                    // This is where click is happen...
                    if (r.contains(x, y) && null != this.listener) {
                        this.listener.bindView(adapter.getItemAtPosition(position), child);
                        res = true;
                    }
                }
            }
        }
        return res;
    }

    @Override
    public final boolean onDrag(AdapterView adapter, int position, DragState dragState) {
        return true;
    }

    @Override
    public final void onStateChanged(boolean disabled) {
        // When true, onInterceptTouchEvent returns false, so touches reach the children instead of
        // scrolling this view.
        this.interceptDisabled = disabled;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptDisabled ? false : super.onInterceptTouchEvent(ev);
    }
}
