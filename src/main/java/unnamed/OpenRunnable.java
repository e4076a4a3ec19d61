/*
 * A Runnable that only posts a new OpenCallback for the same screen to the UI thread; that
 * callback then does the load.
 */
package unnamed;

import com.qo.android.am.pdflib.app.RenderScreen;

/**
 * From a worker thread: loads the document the viewer's intent names on the main thread.
 */
public final class OpenRunnable implements Runnable
{
    private final RenderScreen screen;

    public OpenRunnable(RenderScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public final void run()
    {
        screen.runOnUiThread(new OpenCallback(screen));
    }
}
