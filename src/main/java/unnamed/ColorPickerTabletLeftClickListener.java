/*
 * Click handler that switches the tablet colour picker to mode 0; the matching right-hand listener
 * selects mode 1 instead.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.ColorPickerViewTablet;

public final class ColorPickerTabletLeftClickListener implements View.OnClickListener {
    private ColorPickerViewTablet tabletView;

    public ColorPickerTabletLeftClickListener(ColorPickerViewTablet colorPickerViewTablet) {
        tabletView = colorPickerViewTablet;
    }

    @Override
    public final void onClick(View view) {
        tabletView.selectMode(0);
    }
}
