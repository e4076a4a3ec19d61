/*
 * Swatch layout that asks for colour 0, 0, 0 (black) through selectColorDelayed when it is
 * constructed. After the base class builds its children, it pads the picker view by 10, 11, 10 and
 * 15 pixels (left, top, right, bottom).
 */
package unnamed;

import android.content.Context;

import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.SwatchColorPickerLayout;

import java.util.HashSet;

public final class SwatchPickerLayoutImpl extends SwatchColorPickerLayout {
    public SwatchPickerLayoutImpl(Context context, HashSet hashSet) {
        super(context, hashSet);
        selectColorDelayed(0, 0, 0);
    }

    @Override
    protected final void createChildViews(Context context) {
        super.createChildViews(context);
        pickerView.setPadding(10, 11, 10, 15);
    }
}
