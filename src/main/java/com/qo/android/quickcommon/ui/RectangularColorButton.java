package com.qo.android.quickcommon.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

/**
* Another type of {@link FontColorButton}: its icon is a plain drawable of its color.
*/
public class RectangularColorButton extends FontColorButton {

    public RectangularColorButton(Context context) {
        super(context);
    }

    public RectangularColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectangularColorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Return the color of the button. */
    @Override
    public final int getColor() {
        return color;
    }

    /** Draws color on the button, creating color drawable from color. */
    @Override
    protected final void updateIcon() {
        // A new ColorDrawable is built on every update, so the icon always matches the current
        // color field.
        setImageDrawable(new ColorDrawable(color));
    }

    /** Set the color and update the icon. */
    @Override
    public final void onSwatchSelected(int color) {
        // The color field comes from FontColorButton.
        this.color = color;
        updateIcon();
    }

    /** Make sure the icon is set by the color after inflation. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the parent's inflation handling, so the colour drawable is the last icon set.
        updateIcon();
    }

}
