/*
 * Click handler on the numbered tab. It calls selectTab(0), which the picker maps to mode 1: the
 * right grid is shown and the numbered tab is highlighted.
 */
package unnamed;

import android.view.View;

final class BackToPageTabListener implements View.OnClickListener {
    private NumberingPickerLayout picker;

    BackToPageTabListener(final NumberingPickerLayout numberingPickerLayout1) {
        picker = numberingPickerLayout1;
    }

    @Override
    public final void onClick(final View view) {
        picker.selectTab(0);
    }
}
