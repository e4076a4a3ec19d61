/*
 * Dialog button that starts the rename with the name fixed when the listener was built. It does
 * not read the name field at click time.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.RenameActivity;

public final class RenameOriginalNameClickListener implements DialogInterface.OnClickListener {

    private RenameActivity activity;

    private String name;

    public RenameOriginalNameClickListener(RenameActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = this.name;
        RenameActivity.startRename(activity, name);
    }

}
