/*
 * When its view gains focus, passes the view to the share activity's autoFillFromEmailIfEmpty.
 * Losing focus does nothing.
 */
package unnamed;

import android.view.View;

import com.lormelio.mx.ShareFilesActivity;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    private ShareFilesActivity activity;

    public FocusChangeListener(ShareFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ShareFilesActivity.autoFillFromEmailIfEmpty(activity, v);
        }
    }

}
