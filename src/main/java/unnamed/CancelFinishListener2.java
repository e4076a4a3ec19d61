package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.remote.ServiceListActivity;

/**
 * Finish activity upon cancelling a dialog, e.g.: clicking into grey area.
 *
 */
public final class CancelFinishListener2 implements DialogInterface.OnCancelListener {

    private ServiceListActivity activity;

    public CancelFinishListener2(ServiceListActivity activity) {
        this.activity = activity;
    }

    /**
     * Finishes the given activity.
     *
     * @param dialog
     *            currently active.
     */
    public final void onCancel(DialogInterface dialog) {

        // Cancelling finishes the activity without setting any result.
        this.activity.finish();
    }
}
