/*
 * Popup dismiss listener that hands the render view to RenderView.audioToast when the popup
 * closes.
 */
package unnamed;

import android.widget.PopupWindow;

import com.qo.android.am.pdflib.app.RenderView;

/**
 * Dismiss handler class.
 */
public final class DismissHandler3 implements PopupWindow.OnDismissListener {
	private RenderView view = null;

	public DismissHandler3(RenderView view) {
		this.view = view;
	}

	@Override
	public final void onDismiss() {
		RenderView.audioToast(this.view);
	}
}
