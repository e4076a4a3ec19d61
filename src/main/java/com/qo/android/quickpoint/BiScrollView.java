/*
 * A two-axis scroller that hosts exactly one child and moves it by touch drags, flings, D-pad keys
 * and trackball. onInterceptTouchEvent takes a gesture from the child once it passes the touch
 * slop. onTouchEvent drags the child, then on release either starts a Scroller fling or hands the
 * velocity to the fling listener when the finger pushes against an edge that was already reached
 * at touch-down. computeScroll replays the fling through scrollClamped, and every scroll change
 * feeds updatePageIndex, which reports the item under the viewport's midpoint to the page tracker.
 * Layout centres a child smaller than the viewport and can keep the content point at the viewport
 * centre fixed across one relayout.
 */
package com.qo.android.quickpoint;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import unnamed.AppLog;
import unnamed.FlingHandler;
import unnamed.FormatPanelCallback;
import unnamed.ScrollFlingListener;
import unnamed.ScrollStopListener;
import unnamed.ScrollStopRunnable;
import unnamed.VisibleRangeTracker;

public class BiScrollView extends FrameLayout implements FormatPanelCallback{

    /**
     * Density times 160 gives pixels per inch, so the gravity constant in inches per second
     * squared below becomes a deceleration in pixels per second squared, scaled by the platform
     * scroll friction; the fling prediction in onTouchEvent uses it.
     */
    private final float dpi = getResources().getDisplayMetrics().density * 160.0f;
    // gravity in inches per second squared
    private final float flingDeceleration = 386.0878F * dpi * ViewConfiguration.getScrollFriction();
    /**
     * These defaults hold for the three-argument constructor; the two-argument constructor
     * replaces both from the gravity attribute.
     */
    private boolean centerHorizontally = true;
    private boolean centerVertically = false;
    private ScrollStopListener scrollCallback;
    /**
     * When set, it gets the current item index on every scroll change and its visible range when
     * scrolling is idle, and it shapes where a fling lands.
     */
    private VisibleRangeTracker pageSnapHelper;
    /**
     * One-shot request read by the next onLayout to keep the same content point at the viewport
     * centre; onLayout clears it.
     */
    private boolean keepScrollAnchor;
    private Scroller scroller;
    /**
     * Which content edges were already reached at ACTION_DOWN, using the bit values listed at
     * computeEdgeFlags; ACTION_UP compares it with the fling direction and then resets it to 0.
     */
    private int edgeFlags;
    private float downX;
    private float downY;
    /**
     * True once the current gesture belongs to this view, either because it moved past touchSlop
     * or because it began during a running fling.
     */
    private boolean dragging;
    private int touchSlop;
    /**
     * Set while the format panel is shown, so that onInterceptTouchEvent takes no gestures from
     * the child.
     */
    private boolean suppressed;
    private Quickpoint quickpoint;
    private final Rect drawingRect = new Rect();
    private VelocityTracker velocityTracker;
    /**
     * Fling speeds in pixels per second: each axis is clamped to ±4000, and a release counts as a
     * fling only if some axis exceeds 50.
     */
    private int maxFlingVelocity = 4000;
    private int minFlingVelocity = 50;
    /**
     * A fling whose slower axis is less than this fraction of the faster axis is locked to the
     * faster axis alone.
     */
    private float diagonalRatio = 0.666666666f;
    private FlingHandler flingListener;
    private GestureDetector gestureDetector;
    /**
     * Posted after key, trackball and fling scrolls and removed again by new input, so it runs
     * only once scrolling has settled for the posted delay.
     */
    private Runnable delayedScrollEnd = new ScrollStopRunnable(this, (byte) 0);

    public BiScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BiScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default 0x33 is top|left. The vertical bits masked by 0x70 equal 0x10 only for
        // center_vertical, and the horizontal bits masked by 7 equal 1 only for center_horizontal,
        // so without the attribute neither axis is centred here.
        int gravity = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "gravity", 0x33);
        centerVertically = (gravity & 0x70) == 0x10;
        centerHorizontally = (gravity & 7) == 1;
        init();
    }

    private int getContentWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    /**
     * Limits a scroll offset to the range 0 to child size minus viewport size. Example: viewport
     * 800, child 2000: 1500 becomes 1200, -30 becomes 0, and any value becomes 0 when the child
     * fits.
     */
    private static int clampScroll(int val, int before, int after) {
        if (before < after && val >= 0) {
            if (before + val > after) return after - before;
            return val;
        }
        return 0;
    }

    private int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    public static FlingHandler getFlingListener(BiScrollView biScrollView) {
        return biScrollView.flingListener;
    }

    public static ScrollStopListener getScrollCallback(BiScrollView biScrollView) {
        return biScrollView.scrollCallback;
    }

    private void cancelScrollEnd() {
        removeCallbacks(delayedScrollEnd);
    }

    private void scheduleScrollEnd(int delay) { postDelayed(delayedScrollEnd, delay); }

    /**
     * Clamps w and h against the child, scrolls there, then calls onScrollChanged even when the
     * position did not change, so that the page index is refreshed on every scroller step and
     * after every layout.
     */
    private void scrollClamped(int w, int h) {
        int oldX = getScrollX();
        int oldY = getScrollY();
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            w = clampScroll(w, getContentWidth(), child.getWidth());
            h = clampScroll(h, getContentHeight(), child.getHeight());
        }
        scrollTo(w, h);
        onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
        postInvalidate();
    }


    // bit 1: left edge, 2: right edge, 4: top edge, 8: bottom edge
    private int computeEdgeFlags() {
        // Requires a child. Each side's flag is set when no content lies beyond the visible area
        // on that side, so a child that fits sets all four flags.
        int edgeFlags = 0;
        // Content still hidden below the padded bottom edge. Example: child bottom 2000, scrollY
        // 1200, height 900, padding 100 gives 2000-1200-800 = 0, so the bottom edge is reached.
        int maxBottom = Math.max(0, getChildAt(0).getBottom()-getScrollY() - (getHeight()-getPaddingBottom()));
        int top = getScrollY();
        int maxRight = Math.max(0, getChildAt(0).getRight()-getScrollX() - (getWidth()-getPaddingRight()));
        int left = getScrollX();

        if (maxBottom == 0) edgeFlags |= 8;
        if (top ==0) edgeFlags |= 4;
        if (left == 0) edgeFlags |= 1;
        if (maxRight == 0) edgeFlags |= 2;
        return edgeFlags;
    }

    private void init() {
        this.scroller = new Scroller(this.getContext());
        this.setFocusable(true);
        this.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        this.setWillNotDraw(false);
        this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
        this.gestureDetector = new GestureDetector(getContext(), new ScrollFlingListener(this, (byte) 0));
    }

    /**
     * x and y are distances from the current position, because Scroller.startScroll takes deltas;
     * scrollToRect passes deltas here. The scroll animates over 1000 ms, driven by computeScroll.
     */
    public final void smoothScrollTo(int x, int y) {
        if (!this.scroller.isFinished())
            this.scroller.abortAnimation();
        this.scroller.startScroll(this.getScrollX(), this.getScrollY(), x, y, 1000);
        this.postInvalidate();
    }

    public final void setFlingListener(FlingHandler flingListener) {
        this.flingListener = flingListener;
    }

    public final void setScrollCallback(ScrollStopListener scrollCallback) { this.scrollCallback = scrollCallback; }

    public final void setPageSnapHelper(VisibleRangeTracker pageSnapHelper) {
        this.pageSnapHelper = pageSnapHelper;
    }

    public final void setQuickpoint(Quickpoint value) {
        this.quickpoint = value;
    }

    /**
     * Scrolls the least that shows the rectangle, given in the coordinates of parent (a view
     * inside this one); a side larger than the view shows from its start.
     */
    public final void scrollRectIntoView(ViewParent parent, Rect rect) {
        this.scrollToRect(parent, rect, true, false);
    }

    /** Scrolls the least that shows the view, a child of parent. */
    public final void scrollViewIntoView(View view, ViewParent parent, boolean smooth) {
        this.scrollToRect(parent, new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()), smooth, false);
    }

    /** Scrolls the view, a child of parent, to this view's top left corner. */
    public final void alignScrollTo(View view, ViewParent parent, boolean smooth) {
        this.scrollToRect(parent, new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()), smooth, true);
    }

    private void scrollToRect(ViewParent parent, Rect rect, boolean smooth, boolean align) {
        Rect content = new Rect(rect);
        // Converts the rectangle from the descendant's coordinates into this view's coordinates,
        // which include the scroll offset.
        this.offsetDescendantRectToMyCoords((View) parent, content);
        // The visible part of the content starts at the scroll position plus the padding.
        content.offset(-this.getPaddingLeft(), -this.getPaddingTop());
        // With align, the rectangle's top left corner becomes the viewport's top left corner;
        // otherwise scrollDelta picks the smallest shift that shows it.
        int dx = align ? content.left - this.getScrollX() : BiScrollView.scrollDelta(content.left, content.right, this.getScrollX(), this.getContentWidth());
        int dy = align ? content.top - this.getScrollY() : BiScrollView.scrollDelta(content.top, content.bottom, this.getScrollY(), this.getContentHeight());
        if (dx != 0 || dy != 0) {
            if (smooth) {
                this.smoothScrollTo(dx, dy);
            } else {
                this.scrollBy(dx, dy);
            }
        }
    }

    /**
     * Example: scroll 100 and size 500 show 100..600, so a span of 550..700 returns 100. A span of
     * 50..80 returns -50, and a span longer than 500 always aligns its start.
     */
    private static int scrollDelta(int start, int end, int scroll, int size) {
        if (start < scroll || end - start > size) {
            return start - scroll;
        }
        return end > scroll + size ? end - (scroll + size) : 0;
    }

    /** Stops a running fling or smooth scroll where it is. */
    public final void stopScrolling() {
        this.scroller.forceFinished(true);
    }

    public final boolean isScrollFinished() {
        return this.scroller.isFinished();
    }

    @Override
    public void addView(final View child) {
        // Every addView overload enforces the single child, because scrolling, measuring and
        // layout all work only on getChildAt(0).
        if (this.getChildCount() > 0)
            throw new IllegalStateException("BiScrollView can host only one direct child");
        super.addView(child);
    }

    @Override
    public void addView(final View child, final int index) {
        if (this.getChildCount() > 0)
            throw new IllegalStateException("BiScrollView can host only one direct child");
        super.addView(child, index);
    }

    @Override
    public void addView(final View child, final ViewGroup.LayoutParams params) {
        if (this.getChildCount() > 0)
            throw new IllegalStateException("BiScrollView can host only one direct child");
        super.addView(child, params);
    }

    @Override
    public void addView(final View child, final int index, final ViewGroup.LayoutParams params) {
        if (this.getChildCount() > 0)
            throw new IllegalStateException("BiScrollView can host only one direct child");
        super.addView(child, index, params);
    }

    @Override
    public final void onPanelUpdated() {
        Quickpoint.getInstance().updateShapeFormatting();
    }

    @Override
    public final boolean isPanelEnabled() {
        return this.quickpoint.isEditingShapeText();
    }

    @Override
    public final boolean onPanelHidden() {
        // Re-enables gesture interception, which onPanelShown turned off.
        this.suppressed = false;
        this.quickpoint.showResizerToolbar(); return true;
    }

    public final void refreshPages() {
        updatePageIndex(true);
    }

    @Override
    public final void onPanelShown() {
        this.suppressed = true;
        this.quickpoint.hideResizerToolbar();
    }

    public final void requestScrollAnchor() {
        this.keepScrollAnchor = true;
    }

    @Override
    public void computeScroll() {
        // Called during drawing while a fling or smooth scroll runs; each step advances the
        // Scroller and applies its position clamped to the child.
        if (this.scroller.computeScrollOffset())
            this.scrollClamped(this.scroller.getCurrX(), this.scroller.getCurrY());
    }

    @Override
    protected int computeVerticalScrollRange() {
        final View child = this.getChildAt(0);
        return child != null ? child.getBottom() : this.getHeight();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        final View child = this.getChildAt(0);
        return child != null ? child.getRight() : this.getWidth();
    }

    @Override
    protected void measureChild(final View child, final int parentWidthMeasureSpec, final int parentHeightMeasureSpec) {
        // The child gets this view's own measure specs, with no padding or layout params
        // subtracted, so it can measure larger than the viewport on both axes.
        child.measure(parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent e) {
        boolean result = false;
        final int action = e.getAction();
        final float x = e.getX();
        final float y = e.getY();
        // While the panel is shown, every event reaches the child.
        if (!this.suppressed)
        {
            // Once a drag is detected, every following move is taken from the child.
            if (action == MotionEvent.ACTION_MOVE && this.dragging)
                result = true;
            else
            {
                switch(action)
                {
                    case MotionEvent.ACTION_MOVE:
                        final int currX = (int) Math.abs(this.downX - x);
                        final int currY = (int) Math.abs(this.downY - y);
                        if (currX > this.touchSlop || currY > this.touchSlop) {
                            this.dragging = true;
                        }
                        break;

                    case MotionEvent.ACTION_DOWN:
                        this.edgeFlags = computeEdgeFlags();
                        this.downX = x;
                        this.downY = y;
                        // A touch that lands while a fling is still running is taken at once, so
                        // it can stop the fling in onTouchEvent.
                        this.dragging = !this.scroller.isFinished();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        this.dragging = false;
                        break;
                }
                result = this.dragging;
            }
        }
        return result;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Each D-pad press scrolls 100 pixels. Other keys go to the superclass, and scrollBy is
        // clamped by the scrollTo override.
        int dx = 0, dy = 0;
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                dx = -100;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                dx = 100;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                dy = -100;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                dy = 100;
                break;
        }
        boolean result;
        if (dx != 0 || dy != 0) {
            // A pending scroll end is removed so that held or repeated keys postpone it until the
            // key is released.
            this.cancelScrollEnd();
            this.scrollBy(dx, dy);
            result = true;
        }
        else
            result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // The scroll end is posted 500 ms after a D-pad key is released.
                this.scheduleScrollEnd(500);
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTrackballEvent(final MotionEvent event) {
        this.cancelScrollEnd();
        // Trackball offsets are scaled by 100 into pixels; the scroll end is posted again after
        // each event.
        this.scrollBy((int) (event.getX() * 100), (int) (event.getY() * 100));
        this.scheduleScrollEnd(500);
        return true;
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        final int containerWidth = right - left;
        final int containerHeight = bottom - top;
        final int centerY = containerHeight / 2;
        final int centerX = containerWidth / 2;
        int currentX = this.getScrollX();
        int currentY = this.getScrollY();
        if (this.getChildCount() > 0) {
            final View child = this.getChildAt(0);
            final int widht = child.getMeasuredWidth();
            final int height = child.getMeasuredHeight();
            int positionY = this.getPaddingTop();
            int positionX = this.getPaddingLeft();
            int lastY = positionY + child.getMeasuredHeight();
            int lastX = positionX + widht;
            float anchorRatioX = Float.NaN;
            float anchorRatioY = Float.NaN;
            // A child narrower than the viewport is placed in the middle of the full width, on top
            // of the left padding.
            if (centerHorizontally && child.getMeasuredWidth() < containerWidth) {
                positionX += ((containerWidth) - widht) / 2;
                lastX += ((containerWidth) - widht) / 2;
            }
            if (centerVertically && child.getMeasuredHeight() < containerHeight) {
                positionY += ((containerHeight) - height) / 2;
                lastY += ((containerHeight) - height) / 2;
            }
            // The anchor is the viewport centre as a fraction of the child's size before the new
            // layout. Example: scrollX 400 plus centerX 300 over width 1400 gives 0.5.
            if (this.keepScrollAnchor) {
                anchorRatioX = (this.getScrollX() + centerX) / (float)child.getWidth();
                anchorRatioY = (this.getScrollY() + centerY) / (float)child.getHeight();
            }
            child.layout(positionX, positionY, lastX, lastY);
            if (this.keepScrollAnchor) {
                // The same fraction of the new size, less half the viewport, becomes the new
                // scroll. Continuing the example, a width of 2800 gives 1400-300 = 1100.
                currentX = (int)(child.getWidth() * anchorRatioX) - centerX;
                currentY = (int)(child.getHeight() * anchorRatioY) - centerY;
            }
        }
        if (this.keepScrollAnchor) {
            this.keepScrollAnchor = false;
        }
        // Layout stops any fling before the old or anchored position is clamped to the new child
        // size.
        this.scroller.forceFinished(true);
        this.scrollClamped(currentX, currentY);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final View child = this.getChildAt(0);
        // Sizes itself as child plus padding, reduced only as far as the parent's specs require.
        this.measureChild(child, widthMeasureSpec, heightMeasureSpec);

        final int totalWidth = child.getMeasuredWidth() + this.getPaddingLeft() + this.getPaddingRight();
        final int totalHeight = child.getMeasuredHeight() + this.getPaddingTop() + this.getPaddingBottom();

        this.setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec), resolveSize(totalHeight, heightMeasureSpec));
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // The visible range is recomputed only when no fling is running, while the current item
        // index is updated on every step.
        updatePageIndex(this.scroller.isFinished());
    }


    private void updatePageIndex(boolean updateRange) {
        if (this.pageSnapHelper != null) {
            this.getDrawingRect(this.drawingRect);
            VisibleRangeTracker tracker = this.pageSnapHelper;
            Rect bounds = this.drawingRect;
            // The tracker decides the axis: top and bottom are used when it reports multiple rows,
            // otherwise left and right.
            boolean container = tracker.hasMultipleRows();
            int left = container ? bounds.top : bounds.left;
            int boundsRight = container ? bounds.bottom : bounds.right;
            // Midpoint of the viewport along that axis; the current item is the last child that
            // starts before it.
            int halfRect = (left + boundsRight) / 2;
            int itemsInChild = tracker.container.getChildCount();
            int closestChildWeight = tracker.position;
            int childrenPerRow = -1;
            for (int j = 0; j < tracker.container.getChildCount(); j++) {
                View child = tracker.container.getChildAt(j);
                int childStart = container ? child.getTop() + child.getPaddingTop() : child.getLeft() + child.getPaddingLeft();
                int childEnd = container ? child.getBottom() + child.getPaddingBottom() : child.getRight() + child.getPaddingRight();
                // Child starts include their start padding, so a child becomes current once its
                // padded content crosses the midpoint.
                if (childStart < halfRect) {
                    closestChildWeight = j;
                }
                // Children overlapping the viewport set the first index (itemsInChild) and the
                // last index (childrenPerRow). The loop stops at the first child starting past the
                // viewport. With no overlap they stay at the child count and -1.
                if (childEnd > left) {
                    if (childStart >= boundsRight) break;
                    itemsInChild = Math.min(itemsInChild, j);
                    childrenPerRow = Math.max(childrenPerRow, j);
                }
            }
            int position = 0;
            if (tracker.container.getChildCount() > 0 ) {
                int containerOffset = container? tracker.container.getTop() : tracker.container.getLeft();
                int containerSize = container? tracker.container.getBottom() : tracker.container.getRight();
                // Within 20 pixels of the container's far end, the last item is chosen whatever
                // the midpoint says.
                if (containerSize - boundsRight < 20)
                    closestChildWeight = tracker.container.getChildCount() - 1;
                // The index stays 0 until the container offset plus the viewport start reaches 20
                // pixels, so at the very start the first item is reported.
                if (containerOffset + left >= 20)
                    position = closestChildWeight;
            }
            else position = closestChildWeight;
            // The range is recomputed only when requested; refreshPages and a touch that
            // interrupts a fling request it.
            if (updateRange) tracker.updateVisibleRange(itemsInChild, childrenPerRow);
            tracker.setPosition(position);
        }
    }

    @Override
    public void scrollTo(int newX, int newY) {
        if (this.getChildCount() > 0) {
            View child = this.getChildAt(0);
            // Every scroll, including scrollBy, is clamped to the child here, and the superclass
            // is called only on a real change. With no child, the scroll is not changed at all.
            newX = BiScrollView.clampScroll(newX, this.getContentWidth(), child.getWidth());
            newY = BiScrollView.clampScroll(newY, this.getContentHeight(), child.getHeight());
            if (newX != this.getScrollX() || newY != this.getScrollY()) {
                super.scrollTo(newX, newY);
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent e)
    {
        super.onTouchEvent(e);
        // While scrolling is locked, the event is consumed and nothing moves.
        if (!this.quickpoint.isScrollLocked())
        {
            final View child = this.getChildAt(0); // can be null
            // Manual scrolling runs only when the child overflows on some axis; otherwise the
            // gesture detector gets the event.
            if (child != null ? this.getContentWidth() < child.getWidth() || this.getContentHeight() < child.getHeight() : false)
            {
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(e);

                final int action = e.getAction();
                final float x = e.getX();
                final float y = e.getY();

                // The raw action is compared, so pointer actions carrying index bits match no case
                // and only feed the velocity tracker.
                switch (action)
                {
                    case MotionEvent.ACTION_MOVE:
                        quickpoint.hideResizerToolbar();
                        // The last position is updated on each move, so every move scrolls by the
                        // step since the previous event, not since the touch went down.
                        final int dx = (int) (this.downX - x);
                        final int dy = (int) (this.downY - y);
                        this.downX = x;
                        this.downY = y;
                        // A positive step moves content toward its end only as far as content
                        // remains beyond the padded edge.
                        if (dx < 0) {
                            if (this.getScrollX() > 0) {
                                this.scrollBy(dx, 0);
                            }
                        }
                        else if (dx > 0) {
                            final int rightEdge = getWidth() - getPaddingRight();
                            final int availableToScroll = getChildAt(0).getRight() - getScrollX() - rightEdge;
                            if (availableToScroll > 0) {
                                this.scrollBy(Math.min(availableToScroll, dx), 0);
                            }
                        }

                        if (dy < 0)
                        {
                            if (this.getScrollY() > 0)
                                this.scrollBy(0, dy);
                        }
                        else if (dy > 0)
                        {
                            final int bottomEdge = getHeight() - getPaddingBottom();
                            final int availableToScroll = getChildAt(0).getBottom() - getScrollY() - bottomEdge;
                            if (availableToScroll > 0) {
                                this.scrollBy(0, Math.min(availableToScroll, dy));
                            }
                            if (availableToScroll < dy)
                                AppLog.verbose("TESTPOINT: found document end");
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        cancelScrollEnd();
                        // Touching during a fling stops it, and the visible range is refreshed
                        // because onScrollChanged skipped it while the fling ran.
                        if (!this.scroller.isFinished()) {
                            this.scroller.abortAnimation();
                            updatePageIndex(true);
                        }
                        this.downX = x;
                        this.downY = y;
                        this.edgeFlags = computeEdgeFlags();
                        break;
                    case MotionEvent.ACTION_UP:
                        quickpoint.showResizerToolbar();
                        // Velocity in pixels per second, taken before the tracker is recycled; the
                        // next ACTION_DOWN or move obtains a new one.
                        velocityTracker.computeCurrentVelocity(1000);        // in pixels per second
                        int initialXVelocity = (int)velocityTracker.getXVelocity();
                        int initialYVelocity = (int)velocityTracker.getYVelocity();
                        velocityTracker.recycle();
                        velocityTracker = null;
                        // Example: -5200 becomes -4000, 2500 stays 2500.
                        final int velocityX = (initialXVelocity < 0) ? Math.max(initialXVelocity, -maxFlingVelocity):
                                Math.min(initialXVelocity, maxFlingVelocity);
                        final int velocityY = (initialYVelocity < 0) ? Math.max(initialYVelocity, -maxFlingVelocity):
                                Math.min(initialYVelocity, maxFlingVelocity);
                        if (Math.abs(velocityX) > minFlingVelocity ||  Math.abs(velocityY) > minFlingVelocity) {
                            int velX = velocityX;
                            int velY = velocityY;

                            // Example: 3000 and 1500 give 0.5 < 0.667, so only x is kept; 3000 and
                            // 2400 give 0.8, so both are kept.
                            if (diagonalRatio != 0 && velX != 0 && velY != 0) {
                                float absVelX = Math.abs(velX);
                                float absVelY = Math.abs(velY);
                                if (Math.min(absVelX, absVelY)/Math.max(absVelX, absVelY) < diagonalRatio) {
                                    if (absVelX > absVelY) {
                                        velY = 0;
                                    }
                                    else velX = 0;
                                }
                            }
                            // A positive finger velocity scrolls toward the start, so +x maps to
                            // the left edge bit 1 and +y to the top bit 4. Negative velocities map
                            // to right bit 2 and bottom bit 8.
                            int edgeFlagsByDirection = 0;
                            if (velX > 0)
                                edgeFlagsByDirection |= 1;
                            else if (velX < 0)
                                edgeFlagsByDirection |= 2;
                            if (velY > 0)
                                edgeFlagsByDirection |= 4;
                            else if (velY < 0)
                                edgeFlagsByDirection |= 8;
                            // When every edge the fling heads toward was already reached at
                            // touch-down, the content cannot scroll there, so the velocity goes to
                            // the fling listener instead.
                            if ((edgeFlags & edgeFlagsByDirection) == edgeFlagsByDirection) {
                                if (flingListener != null) {
                                    flingListener.onFling(velX, velY);
                                }
                            }
                            else {
                                boolean effectSet = false;
                                int duration = 0;
                                // Scroll velocity is the opposite of finger velocity.
                                int finalVX = -velX;
                                int finalVY = -velY;
                                if (this.getChildCount() > 0) {
                                    float effectMultiplier = 1.0f;
                                    final int startingX = this.getScrollX(), startingY = this.getScrollY();
                                    final int maxX = this.getChildAt(0).getWidth() - this.getContentWidth();
                                    final int maxY = this.getChildAt(0).getHeight() - this.getContentHeight();

                                    // This is the speed, not a distance; the coefficients give the
                                    // unit direction, defaulting to 1 when the speed is 0.
                                    final float distance = (float) Math.hypot(finalVX, finalVY);
                                    final float distanceCoefficientX = distance == 0 ? 1f : finalVX / distance;
                                    final float distanceCoefficientY = distance == 0 ? 1f : finalVY / distance;
                                    // v²/(2a) is the distance travelled under constant
                                    // deceleration a. Example: if a were 10000 px/s², a speed of
                                    // 3000 px/s would travel 450 pixels along the direction.
                                    final int duration2 = (int) ((distance * distance) / (2 * flingDeceleration));
                                    int finalX = startingX + Math.round(distanceCoefficientX * duration2);
                                    int finalY = startingY + Math.round(distanceCoefficientY * duration2);

                                    drawingRect.left = finalX;
                                    drawingRect.top = finalY;
                                    drawingRect.right = drawingRect.left + getWidth();
                                    drawingRect.bottom = drawingRect.top + getHeight();
                                    // The predicted landing viewport is tested against the
                                    // tracker's items; when more items overlap it than fit in one
                                    // viewport (counted with the first item's size), its start is
                                    // shifted toward an item boundary.
                                    if (this.pageSnapHelper != null) {

                                        VisibleRangeTracker tracker = this.pageSnapHelper;
                                        Rect bounds = this.drawingRect;
                                        boolean container = tracker.hasMultipleRows();
                                        int left = container ? bounds.top : bounds.left;
                                        int boundsRight = container ? bounds.bottom : bounds.right;
                                        int itemsInChild = tracker.container.getChildCount();
                                        int childrenPerRow = -1;
                                        for (int j = 0; j < tracker.container.getChildCount(); j++) {
                                            View item = tracker.container.getChildAt(j);
                                            int childStart = container ? item.getTop() : item.getLeft();
                                            int childEnd = container ? item.getBottom() : item.getRight();
                                            if (childEnd > left) {
                                                if (childStart >= boundsRight) break;
                                                itemsInChild = Math.min(itemsInChild, j);
                                                childrenPerRow = Math.max(childrenPerRow, j);
                                            }
                                        }

                                        // Viewport length over the first item's length, rounded
                                        // up, is how many items fit at once.
                                        int visibleChildren = (int) Math.ceil((container ? bounds.height() : bounds.width()) / (float)(container?tracker.container.getChildAt(0).getHeight(): tracker.container.getChildAt(0).getWidth()));
                                        if (visibleChildren < childrenPerRow + 1 - itemsInChild) {
                                            View firstVisible = tracker.container.getChildAt(itemsInChild+1);
                                            View lastVisible = tracker.container.getChildAt(childrenPerRow-1);

                                            int minScroll;
                                            int maxScroll;
                                            if (container) {
                                                minScroll = firstVisible.getTop();
                                                maxScroll = lastVisible.getBottom();
                                            }
                                            else {
                                                minScroll = firstVisible.getLeft();
                                                maxScroll = lastVisible.getRight();
                                            }
                                            // The smaller gap wins: a positive delta moves the
                                            // start onto the second overlapping item's start, a
                                            // negative one pulls back so the next-to-last item
                                            // ends at the viewport end.
                                            int minDelta = minScroll - left;
                                            int maxDelta = boundsRight - maxScroll;
                                            int delta = minDelta < maxDelta ? minDelta : -maxDelta;
                                            if (container)
                                                bounds.top += delta;
                                            else
                                                bounds.left += delta;

                                        }
                                    }
                                    int top = drawingRect.top;
                                    int left = drawingRect.left;
                                    // The ratio of snapped travel to predicted travel on each
                                    // axis. A zero predicted travel gives NaN or infinity, which
                                    // the checks below reject.
                                    float magicCoefficientY = (float) (startingY - top) / (startingY - finalY);
                                    float magicCoefficientX = (float) (startingX - left) / (startingX - finalX);


                                    // Distance grows with the square of speed, so scaling the
                                    // velocity by the square root scales the travel by the ratio.
                                    // Example: 0.81 gives 0.9 times the velocity and 0.81 times
                                    // the distance. The y axis is tried first.
                                    if (magicCoefficientY > 0 && magicCoefficientY != 1 && !Float.isInfinite(magicCoefficientY))
                                        effectMultiplier = (float) Math.sqrt(magicCoefficientY);
                                    else if (magicCoefficientX > 0 && magicCoefficientX != 1 && !Float.isInfinite(magicCoefficientX))
                                        effectMultiplier = (float) Math.sqrt(magicCoefficientX);

                                    if (effectMultiplier != 1) {
                                        finalVY *= effectMultiplier;
                                        finalVX *= effectMultiplier;
                                        effectSet = true;
                                    }

                                    // The Scroller bounds are 0 to child size minus viewport size
                                    // on each axis; computeScroll then plays the fling.
                                    this.scroller.fling(startingX, startingY, finalVX, finalVY, 0, maxX, 0, maxY);
                                    invalidate();
                                }
                                // Without a snap adjustment, the scroll end is posted for when the
                                // fling's duration elapses.
                                if (!effectSet)
                                    scheduleScrollEnd(duration + scroller.getDuration());
                            }
                        }
                        else scheduleScrollEnd(0);
                        // Edge state belongs to one gesture only.
                        this.edgeFlags = 0;
                        break;
                }
            }
            else this.gestureDetector.onTouchEvent(e);
        }
        return true;
    }
}
