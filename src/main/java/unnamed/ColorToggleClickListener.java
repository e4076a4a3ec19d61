/*
 * Flips the control's moreSelected flag on every click and refreshes the view, so two clicks
 * restore the first state.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.toolbox.QOColorControl;

public final class ColorToggleClickListener implements View.OnClickListener {
    private QOColorControl control;


    public ColorToggleClickListener(QOColorControl control) {
        super();
        this.control = control;
    }


    @Override
    public final void onClick(final View view) {
        this.control.moreSelected = !this.control.moreSelected;
        this.control.updateView();
    }
}
