/*
 * View click handler that marks the activity result as cancelled, dismisses the activity's dialog
 * and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.lormelio.mx.CreateArchiveActivity;

/**
 * Dismisses the dialog and finishes the activity as cancelled
 */
public final class DismissClickListener4 implements View.OnClickListener{
    private CreateArchiveActivity activity;
    public DismissClickListener4(final CreateArchiveActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick( final View v) {
        // The result is set before finish so that the caller receives RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        CreateArchiveActivity.getDialog(activity).dismiss();
        activity.finish();
    }

}
