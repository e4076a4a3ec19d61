/*
 * Click listener that finishes the share activity, closing the screen without setting a result
 * itself.
 */
package unnamed;

import android.view.View;

import com.lormelio.mx.ShareFilesActivity;

public final class CloseButtonListener2 implements View.OnClickListener {

    private ShareFilesActivity activity;

    public CloseButtonListener2(ShareFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
