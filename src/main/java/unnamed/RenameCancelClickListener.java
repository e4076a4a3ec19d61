/*
 * Ends the rename activity with a canceled result when its cancel button is clicked, logging a
 * test marker line first.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.lormelio.mx.RenameActivity;

public final class RenameCancelClickListener implements View.OnClickListener {

    private RenameActivity activity;

    public RenameCancelClickListener(RenameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The result is set before finish so the caller sees the cancel.
        activity.setResult(Activity.RESULT_CANCELED);
        AppLog.verbose("TESTPOINT: rename canceled");
        activity.finish();
    }

}
