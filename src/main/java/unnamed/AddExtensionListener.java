/*
 * Handles the add-extension choice of the rename dialog by passing the typed name, new extension
 * included, unchanged to the controller's rename callback.
 */
package unnamed;

import android.content.DialogInterface;

final class AddExtensionListener
    implements DialogInterface.OnClickListener
{
    private SaveAsController owner;
    private String name;

    AddExtensionListener(SaveAsController saveAsController, String newName)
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
