/*
 * Switches the color control into text mode, clearing moreSelected only if text mode was off, and
 * always refreshes the control's view.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.toolbox.QOColorControl;

public final class ColorModeOnClickListener implements View.OnClickListener {
    private QOColorControl control;


    public ColorModeOnClickListener(QOColorControl control) {
        super();
        this.control = control;
    }


    @Override
    public final void onClick(final View view) {
        if (!this.control.textMode) {
            this.control.textMode = true;
            this.control.moreSelected = false;
        }
        this.control.updateView();
    }
}
