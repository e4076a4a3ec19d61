/*
 * Drives the colour picker that the dialog factory builds, with a recording listener in place of
 * the layer it reports to. The first test picks a palette swatch, switches the owner so the
 * palette hides, and touches a rainbow strip. It then hides the picker and checks that a further
 * swatch click reports nothing. The second test checks how the owner follows the mode buttons
 * after selectPrevious and selectNext. Measuring and laying out at 480 × 800 must come before the
 * clicks so the child views have sizes.
 */
package com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ColorChangeListener;
import unnamed.ColorSide;
import unnamed.DialogFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorPickerViewTest {

    static class Picked implements ColorChangeListener {
        final List<Integer> colors = new ArrayList<Integer>();

        @Override
        public void onColorChanged(int red, int green, int blue) {
            // Color.rgb forces full alpha, so each recorded colour is opaque whatever components
            // were reported.
            colors.add(Color.rgb(red, green, blue));
        }
    }

    @Test
    public void pickedSwatchOrRainbowColourGoesToTheListeners() {
        ColorPickerView picker = DialogFactory.createColorPicker(RuntimeEnvironment.getApplication());
        Picked panel = new Picked();
        picker.setLayer(panel);
        picker.setIndex(SwatchColorPickerView.PALETTE_COLORS, 7);
        picker.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 480, 800);

        SwatchColorPickerView palette = ((SwatchColorPickerLayout) picker.getChildAt(2)).pickerView;
        palette.performItemClick(palette, 3, 3);
        // The expected colour is rebuilt from the swatch's components for the same reason, so a
        // palette entry with partial alpha still compares equal.
        assertEquals(Color.rgb(Color.red(SwatchColorPickerView.PALETTE_COLORS[3]),
            Color.green(SwatchColorPickerView.PALETTE_COLORS[3]), Color.blue(SwatchColorPickerView.PALETTE_COLORS[3])),
            (int) panel.colors.get(0));

        picker.setOwner(ColorSide.RIGHT);
        assertEquals(View.GONE, picker.getChildAt(2).getVisibility());
        View rainbow = ((ViewGroup) picker.getChildAt(3)).getChildAt(1);
        rainbow.layout(0, 0, 360, 200);
        // A down touch alone reports nothing, so the list still holds only the swatch colour; the
        // colour arrives on the up touch at the same point.
        rainbow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120, 100, 0));
        assertEquals(1, panel.colors.size());
        rainbow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 120, 100, 0));
        assertEquals(RGBRainbowView.colorAt(120, 100, 360, 200), (int) panel.colors.get(1));
        assertEquals(Color.GREEN, RGBRainbowView.colorAt(120, 100, 360, 200));

        // The two earlier colours stay the only ones, because a palette click on a hidden picker
        // reaches no listener.
        picker.hideContent();
        palette.performItemClick(palette, 5, 5);
        assertEquals(2, panel.colors.size());
    }

    @Test
    public void paletteOnlyColoursKeepTheModeButtonsFromSwitching() {
        ColorPickerView picker = DialogFactory.createColorPicker(RuntimeEnvironment.getApplication());
        CompoundButton custom = ColorPickerModeSelectedView.firstModeButton(picker.modeView);
        picker.selectPrevious();
        custom.setChecked(true);
        assertEquals(ColorSide.LEFT, picker.getOwner());
        picker.selectNext();
        custom.setChecked(false);
        custom.setChecked(true);
        assertEquals(ColorSide.RIGHT, picker.getOwner());
        assertFalse(ColorPickerModeSelectedView.secondModeButton(picker.modeView).isChecked());
    }
}
