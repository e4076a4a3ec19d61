/*
 * A Runnable whose run asks the screen to load the document named by its current intent, passing
 * true as the second argument.
 */
package unnamed;

import com.qo.android.am.pdflib.app.RenderScreen;

/**
 * Loads the document the viewer's intent names, on the calling (main) thread.
 */
public final class OpenCallback implements Runnable
{
    private final RenderScreen screen;

    public OpenCallback(RenderScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public final void run()
    {
        screen.loadIntent(screen.getIntent(), true);
    }
}
