/*
 * Vertical form of the resizable layout: every size hook switches from width and x to height and
 * y, so dragging the expander changes the layout's height and the arrow overlay slides up and
 * down. The base class keeps the flow of inflation, touch delegation, size-change tracking and
 * overlay removal. This class supplies the height-based measures, a horizontal arrow strip and its
 * own overlay placement.
 */
package com.lormelio.mx.tablet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import unnamed.ResourceIds;

/**
 * <p> A refinement of RelativeLayoutExt that resizes vertically. For
 * semantics please see the base class description.
 */
public class RelativeVerticalLayoutExt extends RelativeLayoutExt
{

	public RelativeVerticalLayoutExt(Context c, AttributeSet attrs)
	{
		super(c, attrs);
	}

	public RelativeVerticalLayoutExt(Context c, AttributeSet attrs, int defStyle)
	{
		super(c, attrs, defStyle);
	}

	@Override
	public final int getDragDelta(int x, int y, Point downPoint)
	{
		// With the down point at y=200 and the finger at y=170, the delta is -30, which reduces
		// the height when getSizeWithDelta or growSize adds it.
		return y - downPoint.y;
	}
    @Override
	protected final int getDefaultSize(Context c)
	{
		// Runs from the base constructor to set the starting expandSize to the panel height, so
		// the context must be an Activity here as well.
		return FileHorizontalScrollView.getPanelHeight((Activity)c);
	}


	@Override
	public final int getSizeWithDelta(ViewGroup.LayoutParams p, int delta)
	{
		return p.height + delta;
	}

	@Override
	protected final Bitmap createArrowBitmap(int maxHeight)
	{
		Drawable arrow = this.context.getResources().getDrawable(ResourceIds.drawableId("tbl_resize_vert_arrows"));

		// The arrows lie side by side: maxHeight sets the strip's width and the drawable sets its
		// height. One copy is drawn at the left end and one flush with the right end, so for
		// maxHeight 100 and a drawable 30 wide they cover columns 0–30 and 70–100.
		Bitmap arrowBitmap = Bitmap.createBitmap(maxHeight, arrow.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		arrowBitmap.eraseColor(Color.TRANSPARENT);
		Canvas canvas = new Canvas(arrowBitmap);
		arrow.setBounds(0,0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight() + 0);
		arrow.draw(canvas);
		arrow.setBounds(maxHeight - arrow.getIntrinsicWidth(), 0, maxHeight, arrow.getIntrinsicHeight() + 0);
		arrow.draw(canvas);
		return arrowBitmap;
	}

	@Override
	protected final void onTouchMoved(int w, int h, int oldw, int oldh, final int[] location)
	{
		// Compares only the top edge: if it stayed put, the bottom absorbed the change, so the
		// arrows move by h - oldh (300 becoming 340 moves them 40 px down); otherwise they are
		// re-anchored to the expander.
		if (location[1] == this.lastLocation[1]) {
			// only move the arrows around if not changing position
			this.moveIndicator(h - oldh);
		} else {
			// otherwise just refresh it.
			this.refreshIndicator();
		}
	}

	@Override
	public final void applyExpandSize(ViewGroup.LayoutParams p)
	{
		p.height = this.expandSize;
	}

	@Override
	public final void growSize(ViewGroup.LayoutParams p, int delta)
	{
		p.height += delta;
	}

	@Override
	protected final void updateIndicatorPosition(final int[] location)
	{
		// Only y follows the expander; x stays where showIndicator put it.
		this.indicatorParams.y = location[1];
	}

	/**
	 * Sets x directly instead of through updateIndicatorPosition: a quarter of the expander's
	 * width from its left, with a strip half that width. For an expander at x=100 that is 400
	 * wide, the window sits at x=200 and spans to 400, centred on 300 like the expander.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final void showIndicator()
	{
		final ImageView iv = new ImageView(this.context);

		this.getLocationOnScreen(this.lastLocation);

		int[] expLoc = new int[2];
		this.expanderView.getLocationOnScreen(expLoc);

		this.indicatorParams = new WindowManager.LayoutParams();
		this.indicatorParams.gravity = Gravity.LEFT | Gravity.TOP;

		this.context.getResources().getDrawable(ResourceIds.drawableId("tbl_resize_vert_arrows"));

		
		this.indicatorParams.y = expLoc[1] + this.expanderView.getHeight() / 4;
		this.indicatorParams.x = expLoc[0] + this.expanderView.getWidth() / 4 ;
		
		this.indicatorParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.indicatorParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

		this.indicatorParams.flags =
			WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		this.indicatorParams.format = PixelFormat.TRANSLUCENT;
		indicatorParams.windowAnimations = 0;

		this.arrowBitmap = createArrowBitmap(this.expanderView.getWidth() / 2 );
		iv.setImageBitmap(this.arrowBitmap);

		this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(iv, this.indicatorParams);

		this.indicatorView = iv;
	}

	@Override
	protected final void shiftIndicator(int delta)
	{
		// Moves the arrows vertically by the height change that onTouchMoved passes in.
		this.indicatorParams.y += delta;
	}

}
