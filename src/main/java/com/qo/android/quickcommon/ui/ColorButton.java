/*
 * Base image button whose icon reflects a stored ARGB color. Subclasses build the icon in
 * updateIcon, and both shown subclasses tint a mask drawable with the color. A chosen swatch
 * stores the color and rebuilds the icon at once; setColorSilently stores it and leaves the
 * rebuild to refreshIcon.
 */
package com.qo.android.quickcommon.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import unnamed.SwatchSelectListener;

public abstract class ColorButton extends ImageButton implements SwatchSelectListener {

	/**
	 * Defaults to opaque black, which FontColorButton treats as no tint.
	 */
	protected int color = 0xFF000000;

	public ColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ColorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	
	public ColorButton(Context context) {
		super(context);
	}

	/**
	 * Gets color.
	 * @return
	 * 	Color.
	 */
	public int getColor() {
		return this.color;
	}

	protected Drawable tintDrawable(Drawable originalDrawable, int tintColor) {
		// mutate gives this drawable its own state, so the filter does not reach other drawables
		// loaded from the same resource. SRC_IN keeps the mask's shape and alpha and paints it in
		// the tint color.
		Drawable tintedDrawable = originalDrawable.mutate();
		tintedDrawable.clearColorFilter();
		tintedDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
		return tintedDrawable;
	}
	
	protected abstract void updateIcon();

	@Override
	public void onSwatchSelected(int color) {
		this.color = color;
		this.updateIcon();
	}
	
	/**
	 * Refreshes icon.
	 */
	public final void refreshIcon() {
		this.updateIcon();
	}
	
	/**
	 * Sets color without refreshing the icon.
	 * @param color
	 * 	Color.
	 */
	public final void setColorSilently(int color) {
		this.color = color;
	}
	
	/**
	 * Reacts on widget's layout.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.updateIcon();
	}

}
