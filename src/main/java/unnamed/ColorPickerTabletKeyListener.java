/*
 * Key handler for the tablet colour picker view. Releasing Back acts as a click on the view and is
 * consumed; every other key event returns false and passes on.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.ColorPickerViewTablet;

public final class ColorPickerTabletKeyListener implements View.OnKeyListener {
    private ColorPickerViewTablet tabletView;

    public ColorPickerTabletKeyListener(ColorPickerViewTablet colorPickerViewTablet) {
        tabletView = colorPickerViewTablet;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the release acts, so one Back press triggers one click; the press-down returns
        // false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            tabletView.onClick(null);
            return true;
        }
        return false;
    }
}
