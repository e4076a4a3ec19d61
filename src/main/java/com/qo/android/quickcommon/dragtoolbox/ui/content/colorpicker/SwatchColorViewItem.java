/*
 * Selection marker made of two stacked, centered ImageViews: a fixed background drawable and a
 * mask drawable that onSwatchSelected tints to the chosen color.
 */
package com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.SwatchSelectListener;

public class SwatchColorViewItem extends FrameLayout implements SwatchSelectListener {
	/**
	 * -1 means no fixed size, so the child images fill the width or wrap the height.
	 */
	private int itemWidth;
	private int itemHeight;
	private ImageView overlayImage, backgroundImage;

	public SwatchColorViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		itemWidth = -1;
		itemHeight = -1;
	}

	public SwatchColorViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemWidth = -1;
		itemHeight = -1;
	}

	/**
	 * Only this constructor creates the two image views, and onSwatchSelected relies on them.
	 */
	public SwatchColorViewItem(Context context, int viewHeight, int backgroundDrawable, int maskDrawable) {
		super(context);
		itemWidth = -1;
		itemHeight = -1;
		itemWidth = -1;
		// A viewHeight of -1 makes both images wrap their content height.
		itemHeight = viewHeight;

		Drawable background = context.getResources().getDrawable(backgroundDrawable);
		backgroundImage = new ImageView(context);
		backgroundImage.setBackgroundDrawable(background);
		backgroundImage.refreshDrawableState();

		Drawable mask = context.getResources().getDrawable(maskDrawable);
		overlayImage = new ImageView(context);
		overlayImage.setBackgroundDrawable(mask);
		overlayImage.refreshDrawableState();
		overlayImage.invalidate();

		// itemWidth is always -1 here, so both images match the parent's width.
		FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams(itemWidth == -1 ? -1 : itemWidth, itemHeight == -1 ? -2 : itemHeight);
		backgroundParams.gravity = 17;
		addView(backgroundImage, backgroundParams);

		FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(itemWidth == -1 ? -1 : itemWidth, itemHeight == -1 ? -2 : itemHeight);
		maskParams.gravity = 17;
		addView(overlayImage, maskParams);

		overlayImage.setVisibility(0);
		backgroundImage.setVisibility(0);

	}

	public final void onSwatchSelected(int color) {
		// mutate() gives this view its own drawable state, so the tint does not spread to other
		// users of the same resource.
		Drawable mask = overlayImage.getBackground().mutate();
		mask.clearColorFilter();
		// SRC_IN keeps the mask's alpha and replaces its color, so the color appears only where
		// the mask is opaque.
		mask.setColorFilter(color, PorterDuff.Mode.SRC_IN);
		overlayImage.refreshDrawableState();
		overlayImage.invalidate();
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
