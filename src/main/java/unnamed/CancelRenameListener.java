/*
 * Handles the cancel button of the remove-extension dialog by putting the original name back in
 * the name box instead of renaming.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelRenameListener
    implements DialogInterface.OnClickListener
{
    private SaveAsController owner;

    CancelRenameListener(SaveAsController saveAsController)
    {
        this.owner = saveAsController;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        owner.restoreOriginalName();
    }
}
