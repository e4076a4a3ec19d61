/*
 * Color button whose icon stacks three layers. The color mask, tinted by the base class's
 * source-in filter, sits at the bottom, with the plain icon and the highlight glyph drawn over it.
 * The icon is rebuilt whenever a swatch is chosen or the view finishes inflating.
 */
package com.qo.android.quickcommon.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import unnamed.ResourceIds;

public class HighlightColorButton extends ColorButton {

	public HighlightColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HighlightColorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	protected final void updateIcon() {
		Drawable iconMask = tintDrawable(getContext().getResources().getDrawable(ResourceIds.drawableId("sm_tbox_color_icon_mask")), this.color);
		Drawable icon = getContext().getResources().getDrawable(ResourceIds.drawableId("sm_tbox_color_icon"));
		Drawable highlightIcon = getContext().getResources().getDrawable(ResourceIds.drawableId("sm_tbox_color_highlight_font_icon"));
		// Layers draw in array order, so the tinted mask shows only where the two icons above
		// leave it uncovered.
		LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { iconMask, icon, highlightIcon });
		this.setImageDrawable(layerDrawable);
	}
}
