/*
 * Forwards a PopupWindow's dismiss callback to RenderView's static onPopupDismissed, passing the
 * view given at construction.
 */
package unnamed;

import android.widget.PopupWindow;

import com.qo.android.am.pdflib.app.RenderView;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private RenderView view;

    public PopupDismissListener(RenderView view) {
        this.view = view;
    }

    @Override
    public final void onDismiss() {
        RenderView.onPopupDismissed(this.view);
    }
}
