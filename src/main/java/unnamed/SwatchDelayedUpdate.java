/*
 * Runnable holding an RGB triple. When run, it selects that colour on the swatch layout and
 * invalidates the layout so it redraws. The values are fixed when the task is built.
 */
package unnamed;

import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.SwatchColorPickerLayout;

public final class SwatchDelayedUpdate implements Runnable {
    private SwatchColorPickerLayout layout;
    private int red, green, blue;

    public SwatchDelayedUpdate(SwatchColorPickerLayout swatchColorPickerLayout1, int red, int green, int blue) {
        layout = swatchColorPickerLayout1;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public final void run() {
        SwatchColorPickerLayout.selectColorRgb(layout, red, green, blue);
        layout.invalidate();
    }
}
