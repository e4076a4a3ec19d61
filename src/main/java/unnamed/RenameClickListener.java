/*
 * Dialog button handler that hands the path given at construction to
 * CreateArchiveActivity.onNameChosen, unchanged and whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.CreateArchiveActivity;

/**
 * Used to perform a rename
 */
public final class RenameClickListener implements DialogInterface.OnClickListener {
    private CreateArchiveActivity activity;
    /**
     * Passed on as the chosen name.
     */
    private String path;
    public RenameClickListener(final CreateArchiveActivity activity, final String path ) {
        this.activity = activity;
        this.path = path;
    }
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        CreateArchiveActivity.onNameChosen(activity,path);
    }

}
