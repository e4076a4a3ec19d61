/*
 * Click listener that closes the share screen by calling finish on the activity.
 */
package unnamed;

import android.view.View;

import com.lormelio.mx.ShareFilesActivity;

public final class FinishButtonListener implements View.OnClickListener {

    private ShareFilesActivity activity;

    public FinishButtonListener(ShareFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
