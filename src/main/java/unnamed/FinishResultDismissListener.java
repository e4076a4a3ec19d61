/*
 * When the alert from AlertDialogCallback is dismissed, reports RESULT_OK with an empty intent to
 * the share activity's caller and then finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class FinishResultDismissListener implements DialogInterface.OnDismissListener {

    private AlertDialogCallback owner;

    FinishResultDismissListener(AlertDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intent shareIntent = new Intent();
        owner.activity.setResult(Activity.RESULT_OK, shareIntent);
        owner.activity.finish();
    }

}
