/*
 * First step of setting a folder title. It receives a URI from an asynchronous lookup; if the URI
 * is non-null, it opens it through the file cache and passes the result to
 * BreadcrumbTitleCallback, and otherwise it shows the plain title.
 */
package unnamed;

import android.net.Uri;

import com.lormelio.mx.FileListActivity;

public final class FolderTitleCallback implements AsyncCallback
{
    final FileListActivity activity;
    final String title;

    public FolderTitleCallback(final FileListActivity activity, final String title)
    {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public final void onError(final Exception e)
    {
        activity.setTitle(title);
    }

    @Override
    public final void onSuccess(final Object result)
    {
        final Uri uri = (Uri) result;
        if (uri == null)
        {
            activity.setTitle(title);
        }
        else
        {
            activity.getFileCache().openFile(uri, new BreadcrumbTitleCallback(this));
        }
    }
}
