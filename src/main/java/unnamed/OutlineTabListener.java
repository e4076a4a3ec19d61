/*
 * Click handler on the outline tab. selectTab(2) switches the picker to mode 2, which shows the
 * multi grid and a two-tab header.
 */
package unnamed;

import android.view.View;

final class OutlineTabListener implements View.OnClickListener {
    private NumberingPickerLayout picker;

    OutlineTabListener(final NumberingPickerLayout numberingPickerLayout1) {
        picker = numberingPickerLayout1;
    }

    @Override
    public final void onClick(final View view) {
        picker.selectTab(2);
    }
}
