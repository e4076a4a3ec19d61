/*
 * Ends the paste activity with a canceled result whenever the dialog this listener is attached to
 * is dismissed, for any reason.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.lormelio.mx.PasteActivity;

public final class PasteDismissListener implements DialogInterface.OnDismissListener {

    private PasteActivity activity;

    public PasteDismissListener(PasteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The result is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

}
