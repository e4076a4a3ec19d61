/*
 * Click handler on the bulleted tab. selectTab(1) becomes mode 0, which shows the left grid and
 * highlights the bulleted tab.
 */
package unnamed;

import android.view.View;

final class BulletedTabListener implements View.OnClickListener {
    private NumberingPickerLayout picker;

    BulletedTabListener(final NumberingPickerLayout numberingPickerLayout1) {
        picker = numberingPickerLayout1;
    }

    @Override
    public final void onClick(final View view) {
        picker.selectTab(1);
    }
}
