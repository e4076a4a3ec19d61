/*
 * Finishes the pick activity whenever its dialog is dismissed, without setting a result itself, so
 * any result set earlier stands.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.PickActivity;

public final class PickDismissListener implements DialogInterface.OnDismissListener {

    private PickActivity activity;

    public PickDismissListener(PickActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.finish();
    }

}
