/*
 * Android dialog dismiss listener that calls scheduleSnap on the RenderView given at construction
 * each time the dialog is dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.am.pdflib.app.RenderView;

public final class RenderViewDismissListener implements DialogInterface.OnDismissListener {

    private RenderView renderView;

    public RenderViewDismissListener(RenderView renderView) {
        super();
        this.renderView = renderView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        renderView.scheduleSnap();
    }

}
