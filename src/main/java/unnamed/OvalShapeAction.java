/*
 * Runnable that fetches the localized string cer_misc_oval and asks RenderView to add an
 * annotation of type 13 with that text and a null last argument.
 */
package unnamed;

import android.content.res.Resources;

import com.qo.android.am.pdflib.app.RenderView;

public final class OvalShapeAction implements Runnable
{
    private RenderView view;



    public OvalShapeAction(RenderView view)
    {
        this.view = view;
    }



    @Override
    public final void run()
    {
        final RenderView renderView = view;
        final Resources resources = view.getResources();
        final String text = resources.getString(ResourceIds.stringId("cer_misc_oval"));
        RenderView.addAnnotationOfType(renderView, 13, text, null);
    }
}
