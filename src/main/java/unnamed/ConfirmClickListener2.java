/*
 * Dialog button handler that reads the name currently chosen in CreateArchiveActivity and adds to
 * the archive under it, passing true as the third argument; the button pressed makes no
 * difference.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.CreateArchiveActivity;

/**
 * Adds to the archive under the chosen name
 */
public final class ConfirmClickListener2 implements DialogInterface.OnClickListener {
    private CreateArchiveActivity activity;
    public ConfirmClickListener2(final CreateArchiveActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        CreateArchiveActivity.addToArchive(activity,CreateArchiveActivity.getChosenName(activity),true);
    }

}
