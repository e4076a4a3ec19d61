/*
 * Handles the use-new-format choice of the rename dialog by passing the typed name, with its new
 * extension, unchanged to the rename callback.
 */
package unnamed;

import android.content.DialogInterface;

final class UseNewFormatListener implements
    DialogInterface.OnClickListener
{
    private SaveAsController owner;
    private String name;

    UseNewFormatListener(SaveAsController saveAsController, String newName)
    {
        this.owner = saveAsController;
        this.name = newName;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        owner.notifyRename(name);
    }
}
