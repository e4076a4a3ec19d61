/*
 * Key handler for the colour picker view. Releasing Back acts as a click on the view and is
 * consumed; every other key event returns false and passes on.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.ColorPickerView;

public final class ColorPickerKeyListener implements View.OnKeyListener {
    private ColorPickerView colorPickerView;

    public ColorPickerKeyListener(ColorPickerView colorPickerView) {
        this.colorPickerView = colorPickerView;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the release acts, so one Back press triggers one click; the press-down returns
        // false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            colorPickerView.onClick(null);
            return true;
        }
        return false;
    }
}
