/*
 * When the watched button toggles, sets the view's first mode button to the opposite state and, on
 * a check, selects ColorSide.LEFT. Nothing happens while that first button is disabled.
 */
package unnamed;

import android.widget.CompoundButton;

import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.ColorPickerModeSelectedView;

public final class ColorModeLeftCheckListener implements CompoundButton.OnCheckedChangeListener {
    private ColorPickerModeSelectedView modeView;

    public ColorModeLeftCheckListener(ColorPickerModeSelectedView colorPickerModeSelectedView) {
        modeView = colorPickerModeSelectedView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (ColorPickerModeSelectedView.firstModeButton(modeView).isEnabled()) {
            // Setting the inverse means checking the watched button clears the first mode button,
            // and unchecking it sets that button.
            ColorPickerModeSelectedView.firstModeButton(modeView).setChecked(! isChecked);
            if (isChecked) {
                ColorPickerModeSelectedView.selectSide(modeView, ColorSide.LEFT);
            }
        }
    }
}
