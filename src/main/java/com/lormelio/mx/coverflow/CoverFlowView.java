/*
 * A Gallery subclass draws its children as a cover flow. Each child is scaled up and shifted
 * according to how far its center is from the gallery's center, so the centered cover is largest.
 * getChildDrawingOrder draws the selected child last so it appears on top. drawChild records each
 * child's transformed bounds in itemBounds, and pointToPosition hit-tests touches against those
 * rectangles rather than the untransformed layout. getCenterLineY gives a line near the selected
 * child's lower part. Gestures that start below that line are swallowed, and flings are slowed.
 */
package com.lormelio.mx.coverflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import java.util.Arrays;

public class CoverFlowView extends Gallery {
    /**
     * Transformed bounds per child index as last drawn, in the coordinates pointToPosition
     * receives; null until the first drawChild.
     */
    private Rect[] itemBounds;

    /**
     * Depth given to a centered child in the perspective squeeze of drawChild; it falls linearly
     * to 0 at half the width from center.
     */
    private int spread = 1500; // 1500

    /**
     * Perspective distance in drawChild; larger values squeeze off-center covers less toward the
     * center.
     */
    private int depth = 3000; // 3000

    /**
     * Scale of a child whose center lies half the gallery width from center.
     */
    private float minScale = 1f;

    /**
     * Extra scale added at the exact center, so a centered child is drawn at minScale + scaleRange
     * = 2.8.
     */
    private float scaleRange = 1.8f;

    private int referenceWidth = 160;

    private int referenceHeight = 95;

    private int referenceScreenWidth = 1280;

    private int referenceScreenHeight = 800;
    
    private int offsetX = 0;
    private int offsetY = 0;
    

    public CoverFlowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.setStaticTransformationsEnabled(true);
    }

    public CoverFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setStaticTransformationsEnabled(true);
    }

    private static int getViewCenterX(View view) {
        return view.getLeft() + view.getWidth() / 2;
    }

    private int getCenterX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
    }

    public final int getCenterLineY() {
        final View selectedView = this.getSelectedView();
        final int centerLineY;

        // With a selected view this is its midpoint, minus a third of its height, plus 2.8 thirds
        // of it. Example: top 100, bottom 400 gives 250 - 100 + 280 = 430, below the view's bottom
        // edge. With no selected view it is half the gallery height.
        centerLineY = selectedView != null? (selectedView.getTop() + selectedView.getBottom()) / 2
                + (int)((selectedView.getTop() - selectedView.getBottom()) / 3 * 1) + (int)((selectedView.getBottom() - selectedView
                .getTop()) / 3 * 2.8f) : getHeight() / 2;

        return centerLineY;
    }

    public final boolean isCenteredView(View child) {
        // Exact pixel equality, so a child counts as centered only once scrolling has settled it
        // exactly on center.
        return this.getCenterX() == getViewCenterX(child);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Gallery#drawChild(android.graphics.Canvas, android.view.View, long)
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final int centerX = getCenterX();

        final int viewCenterX = getViewCenterX(child);
        // Positive dx means the child lies left of center.
        final int dx = centerX - viewCenterX;

        canvas.save();

        final int midPoint = getWidth() / 2;

        // Example: width 1280 gives midPoint 640 and desiredOffset (83200 - 6400) / 480 = 160.
        final int desiredOffset = (midPoint * 65 * 2 - 6400) / 480;
        final float distance = midPoint - Math.abs(dx);
        final float relativeDistance = distance / midPoint;
        // A centered child (dx 0) gets scale 2.8. At dx 320 of 640 it gets 1.9, and at |dx| =
        // midPoint it gets 1.0. Farther out, relativeDistance goes negative and the scale drops
        // below 1.
        final float scale = this.minScale + this.scaleRange * relativeDistance;
        final float adjustedTranslationY = (2.8f - scale) * 0.0f;

        final float zDiscard = (relativeDistance * this.spread);
        final float clipDistance = (float) Math.sqrt(zDiscard * zDiscard + dx * dx);

        // Items further from the center are pushed closer together, as if seen in perspective
        final float clippedDx = dx - dx * this.depth / (clipDistance - zDiscard + this.depth);

        final float scaleXFactor = (child.getRight() + child.getLeft()) / 2;
        // The scale pivot is the child's horizontal center and a point a third of its height above
        // its vertical center.
        final float scaleYFactor = ((child.getBottom() + child.getTop()) / 2
                - (child.getBottom() - child.getTop()) / 3 - adjustedTranslationY);

        canvas.scale(scale, scale, scaleXFactor, scaleYFactor);

        // The product with 0.0f is zero, so translateY always works out to 4.
        final float translateY = (2.8f - scale) * 0.0f + 4.0f;

        // The desiredOffset term vanishes at scale 2.8 and grows as the scale falls; at scale 1.9
        // it is 160 * 0.9 / 2.8, about 51.4, moving a left-side child (dx > 0) further left.
        canvas.translate(clippedDx - (dx > 0? desiredOffset * 1 : -desiredOffset * 1) * (2.8f - scale)
                / 2.8f, translateY);

        final boolean more = super.drawChild(canvas, child, drawingTime);

        // Sized from the item count; it grows when the count grows, keeping stored bounds.
        if ((this.itemBounds == null) || (this.itemBounds.length < this.getCount())) {
            this.itemBounds = this.itemBounds == null ? new Rect[this.getCount()]
                    : Arrays.copyOf(this.itemBounds, this.getCount());
        }

        // The matrix now includes the scale and translate above, so the mapped rect matches what
        // was drawn. Subtracting this view's screen location puts it into the coordinates used by
        // pointToPosition.
        final Matrix matrix = canvas.getMatrix();
        final Rect viewBounds = new Rect(child.getLeft(), child.getTop(), child.getRight(), child
                .getBottom());
        final RectF bounds = new RectF(viewBounds);

        matrix.mapRect(bounds);

        final Rect trueBounds = new Rect();

        bounds.round(trueBounds);

        final int[] gLoc = new int[2];

        this.getLocationOnScreen(gLoc);

        trueBounds.offset(-gLoc[0], -gLoc[1]);

        // The rect is stored at the child's index among the current children, not at its adapter
        // position; pointToPosition adds getFirstVisiblePosition to convert back.
        for (int i = 0; i < this.getCount(); i++) {
            if (child == this.getChildAt(i)) {
                if ((this.itemBounds != null) && (i >= 0) && (i < this.itemBounds.length)) {
                    this.itemBounds[i] = trueBounds;
                }

                break;
            }
        }

        canvas.restore();

        return more;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Gallery#getChildDrawingOrder(int, int)
     */

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int selectedIndex = this.getSelectedItemPosition();
        int position = 0;

        if (selectedIndex >= 0) {
            // position is the child index of the selected item. It equals selectedIndex near the
            // start of the list, childCount / 2 in the middle, and is counted back from the last
            // child near the end.
            if (selectedIndex < childCount / 2) {
                position = selectedIndex;
            } else if (childCount / 2 < this.getAdapter().getCount() - selectedIndex) {
                position = childCount / 2;
            } else {
                position = childCount - (this.getAdapter().getCount() - selectedIndex);
            }

            // The last drawing slot goes to the selected child, and the slots from position onward
            // are reversed. Example: 5 children, 10 items, selected 6 gives position 2 and draw
            // order 0, 1, 4, 3, 2.
            if (i == childCount - 1) {
                i = position;
            } else if (i >= position) {
                i = childCount - 1 - i + position;
            }
        }

        return i;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Gallery#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
     */

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Gestures that start below the center line are consumed without scrolling. Flings above
        // it run at a fifth of their horizontal speed.
        if (e1.getY() > this.getCenterLineY()) {
            return true;
        } else {
            return super.onFling(e1, e2, velocityX / 5, velocityY);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
     */

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Gallery#onScroll(android.view.MotionEvent, android.view.MotionEvent, float, float)
     */

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1.getY() > this.getCenterLineY()) {
            return true;
        } else {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Gallery#pointToPosition(int, int)
     */
    @Override
    public int pointToPosition(int x, int y) {
        final int childCount = this.getChildCount();

        // Walks the drawing order from last drawn to first, so a cover drawn on top wins where
        // covers overlap.
        for (int i = childCount - 1; i >= 0; i--) {
            final int childAdjustedIndex = this.getChildDrawingOrder(childCount, i);
            final View child = this.getChildAt(childAdjustedIndex);
            final Rect bounds = (this.itemBounds != null) && (childAdjustedIndex >= 0)
                    && (childAdjustedIndex < this.itemBounds.length) ? this.itemBounds[childAdjustedIndex]
                    : null;

            // Children with no recorded bounds yet, or not VISIBLE, are never hit. If nothing is
            // hit, -1 is returned.
            if ((child != null) && (child.getVisibility() == View.VISIBLE) && (bounds != null)
                    && bounds.contains(x, y)) {
                return this.getFirstVisiblePosition() + childAdjustedIndex;
            }
        }

        return -1;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Gallery#setSelection(int)
     */
    @Override
    public void setSelection(int position) {
        super.setSelection(position);
    }
}
