/*
 * Handles the don't-add choice of the rename dialog by cutting the newly typed extension off the
 * name before passing it to the rename callback.
 */
package unnamed;

import android.content.DialogInterface;

final class DontAddExtensionListener
    implements DialogInterface.OnClickListener
{
    private SaveAsController owner;
    private String originalName;
    private String extension;

    DontAddExtensionListener(SaveAsController saveAsController, String newName, String newExtension)
    {
        this.owner = saveAsController;
        this.originalName = newName;
        this.extension = newExtension;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The match is case-sensitive and taken from the end; for example "report.txt" with
        // extension "txt" gives index 6 and the base name "report".
        int extensionIndex = originalName.lastIndexOf("." + extension);
        String baseName = originalName.substring(0, extensionIndex);
        owner.notifyRename(baseName);
    }
}
