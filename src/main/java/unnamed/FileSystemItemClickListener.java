/*
 * Item click handler for the file system list: a row tagged as the create-new-document entry opens
 * the new document dialog, and any other row opens the file system at its position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lormelio.mx.FileSystemListActivity;

/**
 * Open the file system that was selected.
 */
public final class FileSystemItemClickListener implements AdapterView.OnItemClickListener
{
    private FileSystemListActivity activity;

    public FileSystemItemClickListener(FileSystemListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The tag is set by FileSystemListAdapter.getView, which resets it to null on normal rows.
        Object countString = view.getTag();
        if (countString != null && (countString.equals("create_new_document_tag")))
        {
            FileSystemListActivity.showNewDocumentDialog(activity);
        }
        else
        {
            activity.openFileSystem(position);
        }
    }
}
