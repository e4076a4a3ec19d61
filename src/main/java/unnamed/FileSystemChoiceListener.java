/*
 * Dialog click handler that starts a new document on the file system path picked in a list dialog,
 * then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.FileSystemListActivity;

/**
 * Create a new document on the selected file system.
 */
public final class FileSystemChoiceListener implements DialogInterface.OnClickListener
{
    private FileSystemListActivity activity;
    private String[]               paths;

    public FileSystemChoiceListener(FileSystemListActivity activity, String[] paths)
    {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // which is the clicked row's index, so paths must be in the same order as the dialog's
        // items.
        FileSystemListActivity.launchNewDocument(activity, paths[which]);
        dialog.dismiss();
    }
}
