/*
 * Reacts to a dialog being cancelled by asking the RenderView given at construction to show its
 * selection menu.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.am.pdflib.app.RenderView;

public final class RenderCancelListener implements DialogInterface.OnCancelListener {

    private RenderView renderView;

    public RenderCancelListener(RenderView view) {
        this.renderView = view;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        this.renderView.showSelectionMenu();
    }

}
