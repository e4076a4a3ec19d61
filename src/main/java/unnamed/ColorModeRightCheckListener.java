/*
 * When the watched button toggles, sets the view's second mode button to the opposite state and,
 * on a check, selects ColorSide.RIGHT. Nothing happens while that second button is disabled.
 */
package unnamed;

import android.widget.CompoundButton;

import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.ColorPickerModeSelectedView;

public final class ColorModeRightCheckListener implements CompoundButton.OnCheckedChangeListener {
    private ColorPickerModeSelectedView modeView;

    public ColorModeRightCheckListener(ColorPickerModeSelectedView colorPickerModeSelectedView) {
        modeView = colorPickerModeSelectedView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (ColorPickerModeSelectedView.secondModeButton(modeView).isEnabled()) {
            // Setting the inverse means checking the watched button clears the second mode button,
            // and unchecking it sets that button.
            ColorPickerModeSelectedView.secondModeButton(modeView).setChecked(! isChecked);
            if (isChecked) {
                ColorPickerModeSelectedView.selectSide(modeView, ColorSide.RIGHT);
            }
        }
    }
}
