/*
 * Click handler that switches the tablet colour picker to mode 1; the matching left-hand listener
 * selects mode 0 instead.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.ColorPickerViewTablet;

public final class ColorPickerTabletRightClickListener implements View.OnClickListener {
    private ColorPickerViewTablet tabletView;

    public ColorPickerTabletRightClickListener(ColorPickerViewTablet colorPickerViewTablet) {
        tabletView = colorPickerViewTablet;
    }

    @Override
    public final void onClick(View view) {
        tabletView.selectMode(1);
    }
}
