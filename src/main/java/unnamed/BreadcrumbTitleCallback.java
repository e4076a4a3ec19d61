/*
 * Second step of the folder title lookup. It scans the files that openFile returns for the URI
 * found by FolderTitleCallback and appends the current folder's name to the owner's title. On
 * error it shows the plain title.
 */
package unnamed;

import com.lormelio.mx.FileListActivity;
import com.lormelio.mx.engine.MxFile;

final class BreadcrumbTitleCallback implements AsyncCallback
{
    private FolderTitleCallback owner;

    BreadcrumbTitleCallback(final FolderTitleCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onError(final Exception e)
    {
        owner.activity.setTitle(owner.title);
    }

    @Override
    public final void onSuccess(final Object result)
    {
        for (final MxFile f : (MxFile[]) result)
        {
            // If no entry matches the current folder's URI, the title is left unchanged. Example:
            // title "Drive" and a match named "Docs" give "Drive > Docs".
            if (f.getUri().equals(FileListActivity.getFolderUri(owner.activity))) {
                owner.activity.setTitle(owner.title + " > " + f.getName());
                break;
            }
        }
    }
}
