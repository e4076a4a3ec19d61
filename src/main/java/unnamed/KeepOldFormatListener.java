/*
 * Handles the keep-old-format choice by swapping the newly typed extension for the original one
 * before passing the name to the rename callback.
 */
package unnamed;

import android.content.DialogInterface;

final class KeepOldFormatListener
    implements DialogInterface.OnClickListener
{
    private SaveAsController owner;
    private String originalName;
    private String newExtension;
    private String oldExtension;

    KeepOldFormatListener(SaveAsController saveAsController, String newName, String newExtension,
        String oldExtension)
    {
        this.owner = saveAsController;
        this.originalName = newName;
        this.newExtension = newExtension;
        this.oldExtension = oldExtension;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Matched on the lowercased name; for example "Notes.PDF" with new "pdf" and old "txt"
        // gives index 6, base "Notes." and the result "Notes.txt".
        int extensionIndex = originalName.toLowerCase().lastIndexOf(newExtension);
        String baseName = originalName.substring(0, extensionIndex);
        owner.notifyRename(baseName + oldExtension);
    }

}
