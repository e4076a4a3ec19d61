package unnamed;

import android.net.Uri;

import com.qo.android.am.pdflib.app.RenderScreen;

/**
 * The document's file was fetched again (request 7): it is opened anew, off the main thread.
 */
public final class DocLoadedRunnable implements Runnable
{
    private final RenderScreen screen;
    private final Uri uri;

    public DocLoadedRunnable(RenderScreen screen, Uri uri)
    {
        this.screen = screen;
        this.uri = uri;
    }

    @Override
    public final void run()
    {
        RenderScreen.openDocumentInBackground(screen, uri);
    }
}
