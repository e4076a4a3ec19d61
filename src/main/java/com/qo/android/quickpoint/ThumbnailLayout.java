/*
 * Lays out two children that change arrangement with screen orientation. In landscape the second
 * child sits at the left, vertically centered, and the first sits to its right at the top. In
 * portrait the first is on top and the second below it, horizontally centered. onMeasure reports
 * the summed widths with the first child's height in landscape, or the first child's width with
 * the summed heights in portrait. Both children come from inflation, so the layout must declare
 * them in XML.
 */
package com.qo.android.quickpoint;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ThumbnailLayout extends ViewGroup {
    private View firstView;
    private View secondView;

    public ThumbnailLayout(Context context, AttributeSet attributes) {
        super(context, attributes);
        // A ViewGroup skips its own drawing by default; this turns it back on.
        setWillNotDraw(false);
    }

    private void measureChildView(View child, int widthMeasureSpec, int heightMeasureSpec) {
        final LayoutParams lp = child.getLayoutParams();
        // Each child gets the parent's spec less this layout's padding, combined with its own
        // layout params.
        final int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
        final int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Exactly two children are required; they are cached by position for onMeasure and
        // onLayout.
        if (getChildCount() != 2) {
            throw new IllegalStateException("ThumbnailLayout can host only two childs");
        }
        firstView = getChildAt(0);
        secondView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();

        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int childWidth = secondView.getMeasuredWidth();
            int childHeight = secondView.getMeasuredHeight();
            // Vertical centring in landscape. The bottom is set to childTop plus the measured
            // child height.
            int childTop = paddingTop + (b - t) / 2 - childHeight / 2;
            secondView.layout(paddingLeft, childTop, paddingLeft + childWidth, childTop + childHeight);

            int childLeft = paddingLeft + childWidth;
            childTop = getPaddingTop();
            int right = childLeft + firstView.getMeasuredWidth();
            int bottom = childTop + firstView.getMeasuredHeight();
            firstView.layout(childLeft, childTop, right, bottom);

        } else {
            int childWidth = firstView.getMeasuredWidth();
            int childHeight = firstView.getMeasuredHeight();
            firstView.layout(paddingLeft, paddingTop, paddingLeft + childWidth, paddingTop + childHeight);

            int childTop = paddingTop + childHeight;
            childWidth = secondView.getMeasuredWidth();
            childHeight = secondView.getMeasuredHeight();
            // Example: with l 0, r 800, no padding and a 300-wide child, left is 400 - 150 = 250.
            int left = paddingLeft + (r - l) / 2 - childWidth / 2;
            secondView.layout(left, childTop, left + childWidth, childTop + childHeight);

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0;
        int h = 0;

        measureChildView(secondView, widthMeasureSpec, heightMeasureSpec);
        measureChildView(firstView, widthMeasureSpec, heightMeasureSpec);

        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            w += firstView.getMeasuredWidth() + secondView.getMeasuredWidth();
            h = firstView.getMeasuredHeight();
        } else {
            w = firstView.getMeasuredWidth();
            h = firstView.getMeasuredHeight() + secondView.getMeasuredHeight();
        }

        setMeasuredDimension(w, h);
    }

}
