/*
 * Dialog button that starts the rename with the name captured when the listener was built,
 * whatever the name field holds at click time.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.RenameActivity;

public final class RenameToNameClickListener implements DialogInterface.OnClickListener {

    private RenameActivity activity;

    private String name;

    public RenameToNameClickListener(RenameActivity activity, String name) {
        this.activity = activity;

        this.name = name;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RenameActivity.startRename(activity, name);
    }

}
