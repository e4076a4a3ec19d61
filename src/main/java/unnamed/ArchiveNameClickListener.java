/*
 * Dialog button handler that passes a name fixed at construction to
 * CreateArchiveActivity.onNameChosen for the given activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.CreateArchiveActivity;

/**
 * Name choice click listener
 */
public final class ArchiveNameClickListener implements DialogInterface.OnClickListener {
    private CreateArchiveActivity activity;
    private String name;
    public ArchiveNameClickListener (final CreateArchiveActivity activity, final String name) {
        this.activity = activity;
        this.name = name;
    }
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The dialog and the button index are ignored.
        CreateArchiveActivity.onNameChosen(this.activity,name);
    }
}
