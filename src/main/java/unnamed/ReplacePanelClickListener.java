/*
 * On a click, raises the ReplacePanel above its siblings when it is attached to its frame and logs
 * a test point. It then posts the panel's animation runnable when prepareAnimation returns true.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.dialogs.ReplacePanel;

public final class ReplacePanelClickListener implements View.OnClickListener {
    private ReplacePanel panel;

    public ReplacePanelClickListener(ReplacePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (ReplacePanel.isAttachedToFrame(this.panel)) {
            this.panel.bringToFront();
            AppLog.verbose("TESTPOINT: replace bar is shown");
        }
        if (this.panel.prepareAnimation()) {
            this.panel.post(this.panel.animateRunnable);
        }
    }
}
