package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qo.android.am.pdflib.app.RenderView;

/**
 * Hides the page label of the render view when a message arrives.
 */
public final class RenderViewHideHandler extends Handler
{
    private RenderView view;

    private RenderViewHideHandler(RenderView view)
    {
        this.view = view;
    }

    /**
     * The marker argument is ignored and only distinguishes this constructor from the private one.
     */
    public RenderViewHideHandler(RenderView view, byte marker)
    {
        this(view);
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // check if page label is still available
        if (RenderView.getPageLabel(view) != null)
            RenderView.getPageLabel(view).setVisibility(View.GONE);
    }
}
