/*
 * Treats canceling the error dialog the same as choosing cancel in it, by forwarding cancel to the
 * RecoverableError given at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.PasteActivity;
import com.lormelio.mx.engine.RecoverableError;

public final class RecoverableErrorCancelListener implements DialogInterface.OnCancelListener {

    private PasteActivity activity;

    private RecoverableError error;

    public RecoverableErrorCancelListener(PasteActivity activity, RecoverableError recoverableError) {
        this.activity = activity;

        this.error = recoverableError;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        error.cancel();
    }

}
