/*
 * Shows the given view while the compound button is checked and sets it to GONE, removing it from
 * layout, when unchecked.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.lormelio.mx.ShareFilesActivity;

public final class VisibilityToggleListener implements CompoundButton.OnCheckedChangeListener {

    private View view;
    private ShareFilesActivity activity;

    public VisibilityToggleListener(ShareFilesActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A null view is tolerated; the listener then does nothing.
        if (view != null) {
            view.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    }

}
