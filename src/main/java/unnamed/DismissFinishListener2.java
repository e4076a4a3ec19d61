package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.lormelio.mx.remote.ServiceListActivity;

/** Finishes the hosting activity after closing dialog. */
public final class DismissFinishListener2 implements DialogInterface.OnDismissListener {

    private ServiceListActivity activity;

    public DismissFinishListener2(ServiceListActivity activity) {
        this.activity = activity;
    }

    /** Sets the result to canceled and finishes the attached activity. */
    public final void onDismiss(DialogInterface dlg) {

        // The result must be set before finish so that the caller receives cancelled.
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
