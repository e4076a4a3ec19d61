/*
 * Dialog button handler that accepts the path given at construction as the chosen name, passing it
 * unchanged to CreateArchiveActivity.onNameChosen.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.CreateArchiveActivity;

/**
 * Uses the given name
 */
public final class UseNameClickListener implements DialogInterface.OnClickListener {
    private CreateArchiveActivity activity;
    private String path;
    public UseNameClickListener(final CreateArchiveActivity activity, final String path) {
        this.activity = activity;
        this.path = path;
    }
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        CreateArchiveActivity.onNameChosen(activity,path);
    }

}
