/*
 * Builds a row of two equal toggle buttons, palette and custom colour, and starts with the palette
 * checked. Each button gets a check listener that is handed this view, and the static accessors
 * give those listeners the opposite button and the selectSide route to the registered
 * ColorSideListener. setSide and setModesEnabled let the owning picker drive the pair from code.
 */
package com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import unnamed.ColorModeLeftCheckListener;
import unnamed.ColorModeRightCheckListener;
import unnamed.ColorSide;
import unnamed.ColorSideListener;
import unnamed.ResourceIds;

/**
 * The colour picker's two mode buttons, palette (LEFT) and custom colour (RIGHT); one of them is
 * always checked, and checking one tells the listener which side was chosen.
 */
public class ColorPickerModeSelectedView extends LinearLayout {
    private ToggleButton paletteButton;
    private ToggleButton customButton;
    private ColorSideListener listener;

    public ColorPickerModeSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        paletteButton = createButton(context, "palette");
        customButton = createButton(context, "custom");
        // The palette button is checked before the listeners are attached, so the starting state
        // notifies no one.
        paletteButton.setChecked(true);
        paletteButton.setOnCheckedChangeListener(new ColorModeLeftCheckListener(this));
        customButton.setOnCheckedChangeListener(new ColorModeRightCheckListener(this));
    }

    private ToggleButton createButton(Context context, String label) {
        ToggleButton button = new ToggleButton(context);
        String text = context.getString(ResourceIds.stringId(label));
        button.setText(text);
        // The same text is used on and off, so the label does not change with the state.
        button.setTextOn(text);
        button.setTextOff(text);
        // Zero width with weight 1 splits the row evenly between the buttons.
        addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        return button;
    }

    /**
     * The button that the palette button's listener keeps in the opposite state: the custom one.
     */
    public static CompoundButton firstModeButton(ColorPickerModeSelectedView view) {
        return view.customButton;
    }

    /**
     * The button that the custom button's listener keeps in the opposite state: the palette one.
     */
    public static CompoundButton secondModeButton(ColorPickerModeSelectedView view) {
        return view.paletteButton;
    }

    /**
     * Called with the side the user chose; with no listener set, the choice is dropped.
     */
    public static void selectSide(ColorPickerModeSelectedView view, ColorSide side) {
        if (view.listener != null) {
            view.listener.onColorSideSelected(side);
        }
    }

    public final void setListener(ColorSideListener listener) {
        this.listener = listener;
    }

    /**
     * Checks the button of the given side; the other one follows through its listener.
     */
    public final void setSide(ColorSide side) {
        (side == ColorSide.RIGHT ? customButton : paletteButton).setChecked(true);
    }

    /**
     * A disabled pair keeps its state: the picker stays on the side it shows.
     */
    public final void setModesEnabled(boolean enabled) {
        paletteButton.setEnabled(enabled);
        customButton.setEnabled(enabled);
    }
}
