package unnamed;

import android.content.res.Resources;

import com.qo.android.am.pdflib.app.RenderView;

/**
 * Toolbar action that adds an oval annotation to the render view, labelled with the localized oval
 * string.
 */
public final class OvalShapeAction implements Action
{
    private RenderView view;



    public OvalShapeAction(RenderView view)
    {
        this.view = view;
    }



    @Override
    public final void execute()
    {
        final RenderView renderView = view;
        final Resources resources = view.getResources();
        final String text = resources.getString(ResourceIds.stringId("cer_misc_oval"));
        // The dialog context is set before the annotation is added.
        DialogFactory.setContext(view.getContext());
        RenderView.addAnnotationOfType(renderView, 13, text, null);
    }
}
