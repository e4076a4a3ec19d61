/*
 * Handles the confirm choice of the remove-extension dialog by passing the typed name, already
 * without its extension, unchanged to the rename callback.
 */
package unnamed;

import android.content.DialogInterface;

final class RemoveExtensionListener
    implements DialogInterface.OnClickListener
{
    private SaveAsController owner;
    private String newName;

    RemoveExtensionListener(SaveAsController saveAsController, String newName)
    {
        this.owner = saveAsController;
        this.newName = newName;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        owner.notifyRename(newName);
    }
}
