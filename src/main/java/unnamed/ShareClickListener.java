/*
 * On click, passes the clicked view to the share activity's autoFillFromEmailIfEmpty, the same
 * call FocusChangeListener makes when a view gains focus.
 */
package unnamed;

import android.view.View;

import com.lormelio.mx.ShareFilesActivity;

public final class ShareClickListener implements View.OnClickListener {

    private ShareFilesActivity activity;

    public ShareClickListener(ShareFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ShareFilesActivity.autoFillFromEmailIfEmpty(activity, v);
    }

}
