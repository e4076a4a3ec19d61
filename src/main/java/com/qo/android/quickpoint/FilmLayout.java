/*
 * Stacks its children top to bottom and scales each child's size, minus its padding, by the
 * current zoom scale, centring every child horizontally. The zoom getters and setters delegate to
 * the controller, which must be set before they are used; onZoomChanged stores the new scale and
 * requests a layout, so onMeasure and onLayout recompute sizes with the same formula.
 */
package com.qo.android.quickpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ZoomChangeListener;
import unnamed.ZoomController2;
import unnamed.ZoomScale;

public class FilmLayout extends ViewGroup implements ZoomScale, ZoomChangeListener {

    /**
     * Scale applied to each child's size without its padding; it is changed only by onZoomChanged.
     */
    private float scale = 1.0f;
    private ZoomController2 controller;


    @Override
    public final float getZoom() {
        return this.controller.currentScale;
    }

    @Override
    public final void setZoom(float scale) {
        this.controller.setScale(scale, false);
    }

    @Override
    public final void setDefaultZoom(float scale) {
        this.controller.setScale(scale, true);
    }

    @Override
    public final float getMaxZoom() {
        return this.controller.getMaxScale();
    }

    /**
     * The pinch gesture takes the default zoom as its lower bound: the smallest of the scales.
     */
    @Override
    public final float getDefaultZoom() {
        return this.controller.scales[0];
    }

    @Override
    public final void onZoomChanged(float scaleX, float scale, boolean integralScale) {
        // Only the second argument is stored, and the relayout that follows applies it to every
        // child.
        this.scale = scale;
        this.requestLayout();
    }

    public FilmLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setChildrenDrawnWithCacheEnabled(true);
    }

    public FilmLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setChildrenDrawnWithCacheEnabled(true);
    }

    public final void setController(ZoomController2 zoomer) {
        this.controller = zoomer;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed one after another from the top padding, each advancing by its
        // laid-out height, and centred in the full width plus the left padding; a child wider than
        // the layout starts at the left padding.
        int constantWidth = r - l;
        int positionY = this.getPaddingTop();
        for (int child = 0; child < this.getChildCount(); ++child) {
            final View film = this.getChildAt(child);
            final int childPadding = film.getPaddingLeft() + film.getPaddingRight();
            final int childNonScalablePadding = film.getPaddingTop() + film.getPaddingBottom();
            final int childScalableWidth = film.getMeasuredWidth() - childPadding;
            final int childScalableHeight = film.getMeasuredHeight() - childNonScalablePadding;
            final int totalWidth = childPadding + (int)(childScalableWidth * this.scale);
            final int totalHeight = childNonScalablePadding + (int)(childScalableHeight * this.scale);
            final int filmXPos = this.getPaddingLeft() + Math.max(0, (constantWidth - totalWidth) / 2);
            film.layout(filmXPos, positionY, filmXPos + totalWidth, positionY + totalHeight);
            positionY += film.getHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int filmWidth = MeasureSpec.getSize(widthMeasureSpec);
        int totalHeight = MeasureSpec.getSize(heightMeasureSpec);
        // 1073741824 is 1 << 30, the value of MeasureSpec.EXACTLY, so every child is measured
        // against exactly the given size before scaling.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(filmWidth, 1073741824);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(totalHeight, 1073741824);
        // Both variables are reused as accumulators, so the incoming sizes no longer count once
        // the specs are built.
        totalHeight = (filmWidth = 0);
        for (int child = 0; child < this.getChildCount(); ++child) {
            final View film = this.getChildAt(child);
            this.measureChild(film, widthMeasureSpec, heightMeasureSpec);
            final int childPadding = film.getPaddingLeft() + film.getPaddingRight();
            final int childNonScalablePadding = film.getPaddingTop() + film.getPaddingBottom();
            final int childScalableWidth = film.getMeasuredWidth() - childPadding;
            final int childScalableHeight = film.getMeasuredHeight() - childNonScalablePadding;
            // Padding is not scaled. Example: measured width 1000 with 20+20 padding at scale 0.5
            // gives 40 + 480 = 520; the layout takes the widest child and the sum of the heights.
            final int childWidth = childPadding + (int)(childScalableWidth * this.scale);
            final int childHeight = childNonScalablePadding + (int)(childScalableHeight * this.scale);
            filmWidth = Math.max(filmWidth, childWidth);
            totalHeight += childHeight;
        }
        this.setMeasuredDimension(super.getPaddingLeft() + filmWidth + super.getPaddingRight(), totalHeight + super.getPaddingTop() + super.getPaddingBottom());
    }
}
