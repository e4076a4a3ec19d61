/*
 * Reads the name typed into the rename field and starts the rename. Folders are renamed right away
 * with that text, while files go through confirmRename instead.
 */
package unnamed;

import android.view.View;

import com.lormelio.mx.RenameActivity;

public final class RenameConfirmClickListener implements View.OnClickListener {

    private RenameActivity activity;

    public RenameConfirmClickListener(RenameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The text is taken exactly as typed, with no trimming here.
        String newName = RenameActivity.getFileNameField(activity).getText().toString();
        if (RenameActivity.getFile(activity).isDirectory()) {
            RenameActivity.startRename(activity, newName);
        } else {
            RenameActivity.confirmRename(activity, newName);
        }
    }
}
