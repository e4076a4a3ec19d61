/*
 * Dialog click handler that saves the render view's annotations and then shares the document named
 * by the screen's intent data; which button was pressed is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.am.pdflib.app.RenderScreen;

/**
 * "Save" in the send dialog: the comments are written to the file, then the file is sent.
 */
public final class SaveBeforeSendListener implements DialogInterface.OnClickListener
{
    private final RenderScreen screen;

    public SaveBeforeSendListener(RenderScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Saving comes first so the shared file holds the comments.
        RenderScreen.getRenderView(screen).saveAnnotations();
        new DocumentActions(screen).share(screen.getIntent().getData());
    }
}
