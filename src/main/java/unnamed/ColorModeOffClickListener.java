/*
 * Switches the color control out of text mode, clearing moreSelected only if text mode was on, and
 * always refreshes the control's view.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.toolbox.QOColorControl;

public final class ColorModeOffClickListener implements View.OnClickListener {
    private QOColorControl control;


    public ColorModeOffClickListener(QOColorControl control) {
        super();
        this.control = control;
    }


    @Override
    public final void onClick(final View view) {
        if (this.control.textMode) {
            this.control.textMode = false;
            this.control.moreSelected = false;
        }
        this.control.updateView();
    }
}
