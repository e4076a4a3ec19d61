/*
 * Stops the pick operation passed in at construction when its dialog is canceled; it does not
 * finish the activity itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.PickActivity;

public final class PickCancelListener implements DialogInterface.OnCancelListener {

    private PickActivity activity;

    private Cancellable operation;

    public PickCancelListener(PickActivity activity, Cancellable operation) {
        this.activity = activity;

        this.operation = operation;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        operation.cancel();
    }

}
