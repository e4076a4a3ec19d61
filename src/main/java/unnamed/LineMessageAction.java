/*
 * Runnable that looks up the cer_misc_line string resource and passes it, with type 10 and a null
 * last argument, to RenderView.addAnnotationOfType for the stored view.
 */
package unnamed;

import com.qo.android.am.pdflib.app.RenderView;

public final class LineMessageAction implements Runnable {
    private RenderView view;

    public LineMessageAction(RenderView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        String string = view.getResources()
                .getString(ResourceIds.stringId("cer_misc_line"));
        RenderView.addAnnotationOfType(
            view, 10, string, null);
    }
}
