/*
 * Floating toolbar built on AnimatedToolbar: its inflated controls layout holds a container with a
 * background and an arrow image. While visible, each draw asks the AnchorRectProvider, if one is
 * set, for an anchor rectangle. ToolbarPositioner then computes a frame from it, and the container
 * is laid out there, so the toolbar follows its anchor. Offsets, the pin flag, the arrow drawables
 * and an override drawable are stored here and read through the static accessors. Subclasses add
 * content through addToContainer.
 */
package com.qo.android.quickcommon.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.AnchorRectProvider;
import unnamed.ToolbarPositioner;
import unnamed.ResourceIds;

public class FloatingToolbar extends AnimatedToolbar {

	private ToolbarPositioner layoutHelper;
	private Drawable arrowDownDrawable;
	private Drawable arrowUpDrawable;
	public LinearLayout container;
	private ImageView arrow;
	public AnchorRectProvider offsetProvider = null;
	private boolean shown = false;
	private Drawable overrideDrawable;
	private int verticalOffset = 0;
	private int horizontalOffset = 0;
	private boolean pinned = false;

	public FloatingToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.layoutHelper = new ToolbarPositioner(this);
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		int layout = ResourceIds.layoutId("floating_toolbar_controls");
		// Attaching the controls layout to this view in the constructor lets findViewById in
		// onFinishInflate find the container and arrow.
		inflater.inflate(layout, this, true);
	}

	/*
	 * Accessors used by the positioning helper.
	 */
	public static int getVerticalOffset(FloatingToolbar toolbar) {
		return toolbar.verticalOffset;
	}

	public static Drawable getArrowDownDrawable(FloatingToolbar toolbar) {
		return toolbar.arrowDownDrawable;
	}

	public static Drawable setOverrideDrawable(FloatingToolbar toolbar, Drawable drawable) {
		toolbar.overrideDrawable = drawable;
		return drawable;
	}

	public static ImageView getArrow(FloatingToolbar toolbar) {
		return toolbar.arrow;
	}

	public static boolean isPinned(FloatingToolbar toolbar) {
		return toolbar.pinned;
	}

	public static int getHorizontalOffset(FloatingToolbar toolbar) {
		return toolbar.horizontalOffset;
	}

	public static Drawable getArrowUpDrawable(FloatingToolbar toolbar) {
		return toolbar.arrowUpDrawable;
	}

	public static Drawable getOverrideDrawable(FloatingToolbar toolbar) {
		return toolbar.overrideDrawable;
	}

	/**
	 * Lays out the container at the position computed for the given bounds.
	 */
	protected void layoutContainer(Rect firstCharBounds) {
		Rect frame = layoutHelper.computePosition(firstCharBounds);
		// The frame is applied straight to the container, so its placement comes from the
		// positioner rather than from FrameLayout's layout pass, until that pass runs again.
		container.layout(frame.left, frame.top, frame.right, frame.bottom);
	}

	/**
	 * Returns whether animations are supported; always false.
	 */
	public static boolean supportsAnimation() {
		return false;
	}

	/**
	 * Adds a view to the container.
	 */
	public final void addToContainer(View view) {
		container.addView(view);
	}

	/**
	 * Sets the provider of the anchor rectangle.
	 */
	public final void setOffsetProvider(AnchorRectProvider offsetProvider) {
		this.offsetProvider = offsetProvider;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Hidden toolbars skip both positioning and drawing. Placement is redone on every draw, so
		// the container tracks the provider's current rectangle.
		if (this.getVisibility() == View.VISIBLE) {
			if (this.offsetProvider != null) {
				this.layoutContainer(this.offsetProvider.getAnchorRect());
			}
			super.onDraw(canvas);
		}
	}

	/**
	 * Sets vertical offset to toolbar.
	 * @param offset
	 * 	Offset.
	 */
	public final void setVerticalOffset(int offset) {
		this.verticalOffset = offset;
	}
	
	/**
	 * Sets horizontal offset to toolbar.
	 * @param offset
	 * 	Offset.
	 */
	public final void setHorizontalOffset(int offset) {
		this.horizontalOffset = offset;
	}

	/**
	 * Pin floating toolbar to one position
	 */
	public final void pin() {
		// Sets the flag read back through isPinned; nothing in this class clears it.
		this.pinned = true;
	}

	/**
	 * Clears background.
	 */
	public final void clearBackground() {
		// Removes the background that onFinishInflate set on the container.
		this.container.setBackgroundDrawable(null);
	}

	/* (non-Javadoc)
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Relies on the controls inflated in the constructor. If the layout lacks these ids, the
		// fields stay null and later calls fail.
		this.container = (LinearLayout) findViewById(ResourceIds.viewId("floating_toolbar_layout"));
		this.container.setBackgroundResource(ResourceIds.drawableId("floating_toolbar_bg"));
		this.arrow = (ImageView) findViewById(ResourceIds.viewId("floating_toolbar_arrow"));
		this.arrowUpDrawable = getContext().getResources().getDrawable(
				ResourceIds.drawableId("floating_toolbar_arrow_up"));
		this.arrowDownDrawable = getContext().getResources().getDrawable(
				ResourceIds.drawableId("floating_toolbar_arrow_down"));
	}
	
}
