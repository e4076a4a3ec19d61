/*
 * Color button whose icon is a color mask layered under the font icon. It replaces the base filter
 * tint with a pixel copy that recolors only fully opaque black pixels. When the color is opaque
 * black, it returns the mask unchanged.
 */
package com.qo.android.quickcommon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import unnamed.ResourceIds;

public class FontColorButton extends ColorButton {

	public FontColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FontColorButton(Context context) {
		super(context);
	}
	
	public FontColorButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Replaces all black pixels with the new color.
	 * 
	 * @param originalDrawable
	 *            original drawable
	 * @param tintColor
	 *            tint color
	 * @return colored bitmap drawable
	 */
	@Override
	protected final Drawable tintDrawable(Drawable originalDrawable, int tintColor) {
		// Opaque black is already the color being replaced, so no copy is made.
		if (tintColor == 0xFF000000) {
			return originalDrawable;
		}
		Drawable tintedDrawable;
		// The drawable must be a BitmapDrawable, otherwise the cast throws.
		Bitmap srcBitmap = ((BitmapDrawable) originalDrawable).getBitmap();
		// A mutable ARGB_8888 copy leaves the resource bitmap untouched and allows setPixel.
		Bitmap tintedBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
		int width = tintedBitmap.getWidth();
		int height = tintedBitmap.getHeight();
		for (int i = 0; i < width; i++)
			for (int j = 0; j < height; j++) {
				int currentColor = tintedBitmap.getPixel(i, j);
				// Only exact 0xFF000000 pixels change. A half-transparent black pixel such as
				// 0x80000000 keeps its value.
				if (0xFF000000 == currentColor)
					tintedBitmap.setPixel(i, j, tintColor);
			}
		// The source density is applied on the next line so the new drawable scales like the
		// original.
		tintedDrawable = new BitmapDrawable(tintedBitmap);
		((BitmapDrawable) tintedDrawable).setTargetDensity(srcBitmap.getDensity());
		return tintedDrawable;
	}

	@Override
	protected void updateIcon() {
		Drawable iconMask = tintDrawable(getContext().getResources().getDrawable(ResourceIds.drawableId("sm_tbox_color_font_icon_mask")), this.color);
		Drawable icon = getContext().getResources().getDrawable(ResourceIds.drawableId("sm_tbox_color_font_icon"));
		// Layers draw in array order, so the tinted mask sits beneath the icon.
		LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { iconMask, icon });
		this.setImageDrawable(layerDrawable);
	}

	@Override
	public void onSwatchSelected(int color) {
		this.color = color;
		this.updateIcon();
	}
	
	/* (non-Javadoc)
	 * @see com.qo.android.quickcommon.ui.ColorButton#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.updateIcon();
	}

}
