/*
 * Runnable that asks the given render view to add an annotation of type 7, labelled with the
 * localized cer_misc_text_box string.
 */
package unnamed;

import com.qo.android.am.pdflib.app.RenderView;

public final class TextBoxCommand
    implements Runnable
{
    private RenderView view;


    public TextBoxCommand(RenderView view)
    {
        this.view = view;
    }


    @Override
    public final void run()
    {
        RenderView.addAnnotationOfType(view, 7,
            view.getResources().getString(ResourceIds.stringId("cer_misc_text_box")), null);
    }
}
