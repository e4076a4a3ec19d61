/*
 * Dialog button handler that calls CreateArchiveActivity.initNameFieldOf on its activity,
 * whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.CreateArchiveActivity;

/**
 * Retry click listener
 */
public final class RetryClickListener2 implements DialogInterface.OnClickListener {
    private CreateArchiveActivity activity;
    public RetryClickListener2( final CreateArchiveActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The dialog and the button index are ignored.
        CreateArchiveActivity.initNameFieldOf(activity);
    }

}
