package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.qo.android.am.pdflib.app.RenderScreen;

/**
 * Makes the viewer's intent show a document again (the saved file, or the original one), keeping
 * the viewer's options, then runs the callback that loads it.
 */
public final class DocumentOpener2 implements Runnable
{
    private final RenderScreen screen;
    private final Uri uri;
    private final Runnable callback;

    public DocumentOpener2(RenderScreen screen, Uri uri, Runnable callback)
    {
        this.screen = screen;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        Intent intent = new Intent(screen.getIntent());
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        screen.setIntent(intent);
        callback.run();
    }
}
