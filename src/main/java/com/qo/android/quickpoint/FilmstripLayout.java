/*
 * Lays out two children, a filmstrip and an add-slide button, stacked in landscape and side by
 * side in portrait. onFinishInflate captures the two children, onMeasure sizes the button first
 * and gives the filmstrip what remains, and onLayout places both from those measured sizes. Both
 * passes check EditMode.isEditable(): when it is false, the filmstrip gets the full space and the
 * button is laid out just past the bottom or right edge.
 */
package com.qo.android.quickpoint;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.EditMode;
import unnamed.ResourceIds;

/**
 * Hosts the filmstrip and the add-slide button. In landscape the button is placed below the
 * filmstrip, in portrait to its right; the button only takes space while editing.
 */
public class FilmstripLayout extends ViewGroup {
    private View firstChild;
    private View secondChild;

    /**  Constructor for inflation. */
    public FilmstripLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, so this turns drawing back on for this view.
        setWillNotDraw(false);
    }

    /**
     * Works like ViewGroup.measureChild: the padding is subtracted from the parent spec and
     * combined with the child's LayoutParams width and height.
     */
    private void measureChildWithPadding(View view, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        LayoutParams param = view.getLayoutParams();
        view.measure(
                ViewGroup.getChildMeasureSpec(
                        parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), param.width),
                ViewGroup.getChildMeasureSpec(
                        parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom(), param.height));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Measure and layout read both fields without null checks, so any other child count is
        // rejected here, at inflation.
        if (getChildCount() != 2) {
            throw new IllegalStateException("FilmstripLayout can host only two childs");
        }
        firstChild = getChildAt(0);
        secondChild = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        // Landscape example with no padding, a 600 px tall box and an 80 px button: while editing,
        // the filmstrip spans 0–520 and the button 520–600; otherwise the filmstrip spans 0–600
        // and the button 600–680, outside the box.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            {
                int right = x + r - l;
                int bottom = (EditMode.isEditable() ? y + b - t - secondChild.getMeasuredHeight()
                        : y + b - t);
                firstChild.layout(x, y, right, bottom);
            }
            {
                int right = x + r - l;
                int bottom = (EditMode.isEditable() ? y + b - t : y + b - t + secondChild.getMeasuredHeight());
                secondChild.layout(x, bottom - secondChild.getMeasuredHeight(), right, bottom);
            }
        } else {
            {
                // Portrait mirrors this horizontally: the button's measured width is cut from the
                // filmstrip's right side, or the button is shifted one width past the right edge
                // when not editing.
                int right = (EditMode.isEditable() ? x + r - l - secondChild.getMeasuredWidth() : x
                        + r - l);
                int bottom = y + b - t;
                firstChild.layout(x, y, right, bottom);
            }
            {
                int right = (EditMode.isEditable() ? x + r - l : x + r - l
                        + secondChild.getMeasuredWidth());
                int bottom = y + b - t;
                secondChild.layout(right - secondChild.getMeasuredWidth(), y, right, bottom);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            secondChild.setBackgroundResource(ResourceIds.drawableId("sm_filmstrip_add_slide_landscape_bg"));
            measureChildWithPadding(secondChild, widthMeasureSpec, heightMeasureSpec);
            int height_size = View.MeasureSpec.getSize(heightMeasureSpec);

            height = secondChild.getMeasuredHeight();
            // The button was measured first because its size sets this spec: an exact 600 px
            // height with an 80 px button gives the filmstrip EXACTLY 520, and the total height
            // becomes 520 + 80 = 600.
            int h_spec = View.MeasureSpec.makeMeasureSpec(height_size - height, View.MeasureSpec.EXACTLY);

            // Outside edit mode the button takes no space, so the filmstrip is measured against
            // the parent's original spec.
            h_spec = (EditMode.isEditable() ? h_spec : heightMeasureSpec);

            measureChildWithPadding(firstChild, widthMeasureSpec, h_spec);
            width = firstChild.getMeasuredWidth();

            height = firstChild.getMeasuredHeight() + (EditMode.isEditable() ? height : 0);
        } else {
            secondChild.setBackgroundResource(ResourceIds.drawableId("sm_filmstrip_add_slide_portrait_bg"));
            measureChildWithPadding(secondChild, widthMeasureSpec, heightMeasureSpec);

            int width_size = View.MeasureSpec.getSize(widthMeasureSpec);

            width = secondChild.getMeasuredWidth();
            int w_spec = View.MeasureSpec.makeMeasureSpec(width_size - width, View.MeasureSpec.EXACTLY);

            w_spec = (EditMode.isEditable() ? w_spec : widthMeasureSpec);
            measureChildWithPadding(firstChild, w_spec, heightMeasureSpec);

            width = firstChild.getMeasuredWidth()
                    + (EditMode.isEditable() ? width : 0);
            height = firstChild.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }
}
