/*
 * View click handler that takes the current text of the activity's name editor, untrimmed, and
 * hands it to CreateArchiveActivity.confirmRename.
 */
package unnamed;

import android.view.View;

import com.lormelio.mx.CreateArchiveActivity;

/**
 * Rename click listener
 */
public final class CreateArchiveClickListener implements android.view.View.OnClickListener{
    private CreateArchiveActivity activity;
    public CreateArchiveClickListener(final CreateArchiveActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(final View v) {
        // An empty field is passed on as an empty string.
        String newName = CreateArchiveActivity.getNameEditor(activity).getText().toString();
        CreateArchiveActivity.confirmRename(activity,newName );
    }

}
