/*
 * Dialog button that calls resetFileName on the activity so the user can edit the name again;
 * nothing is renamed here.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.RenameActivity;

public final class RenameRetryClickListener implements DialogInterface.OnClickListener {

    private RenameActivity activity;

    public RenameRetryClickListener(RenameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RenameActivity.resetFileName(activity);
    }
}
