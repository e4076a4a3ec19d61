/*
 * Dialog button handler that ends CreateArchiveActivity with RESULT_CANCELED, whichever button was
 * pressed.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.lormelio.mx.CreateArchiveActivity;

/**
 * Cancel add to archive
 */
public final class CancelClickListener2 implements DialogInterface.OnClickListener {
    private CreateArchiveActivity activity;
    public CancelClickListener2( final CreateArchiveActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // setResult comes before finish so that the caller receives the cancelled code.
        activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }

}
