/*
 * Click handler for the numbering picker's back tab. It forwards the click to the picker's
 * callback, and does nothing when no callback is set.
 */
package unnamed;

import android.view.View;

final class BackTabListener implements View.OnClickListener {
    private NumberingPickerLayout picker;

    BackTabListener(final NumberingPickerLayout numberingPickerLayout1) {
        picker = numberingPickerLayout1;
    }

    @Override
    public final void onClick(final View view) {
        if (picker.callback != null) {
            picker.callback.onBackClicked();
        }
    }
}
