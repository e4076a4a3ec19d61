/*
 * Dialog button that renames to the name captured at construction. Its onClick matches those of
 * RenameToNameClickListener and RenameOriginalNameClickListener.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.RenameActivity;

public final class RenameSameNameClickListener implements DialogInterface.OnClickListener {

    private RenameActivity activity;

    private String name;

    public RenameSameNameClickListener(RenameActivity activity, String name) {
        this.activity = activity;

        this.name = name;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RenameActivity.startRename(activity, name);
    }

}
