/*
 * Keeps a vertical page that a subclass fills in createChildViews, called from this constructor,
 * with a rainbow view and a colour button. setColor passes the colour to the rainbow view, which
 * shows it on its button, and getColor reads it back from that button. So both fields must be set
 * by createChildViews before either method is used.
 */
package com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker;

import android.content.Context;
import android.widget.LinearLayout;

import com.qo.android.quickcommon.ui.RectangularColorButton;

import java.util.HashSet;

/**
 * The colour picker's custom-colour page: a field showing the colour over a rainbow to pick it
 * from. The subclass builds the two views; the listener set it is given hears each colour picked.
 */
public abstract class ExtendedRGBLayout extends LinearLayout {
    protected HashSet colorSet;
    protected RGBRainbowView rainbowView;
    protected RectangularColorButton colorButton;

    public ExtendedRGBLayout(Context context, HashSet colorSet) {
        super(context);
        this.colorSet = colorSet;
        setOrientation(VERTICAL);
        // The subclass reads these parameters while it builds its views.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // This runs before the subclass's own field initialisers and constructor body.
        createChildViews(context);
    }

    protected abstract void createChildViews(Context context);

    /**
     * Shows the colour in the field, without telling the listeners.
     */
    public final void setColor(int color) {
        rainbowView.setColor(color);
    }

    public final int getColor() {
        return colorButton.getColor();
    }
}
