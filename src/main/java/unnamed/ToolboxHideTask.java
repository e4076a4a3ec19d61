/*
 * Runnable that hides the tablet toolbox with GONE, which frees its layout space, and then fires
 * the toolbox's detach notification.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.tablettoolbox.BaseTabletToolbox;

/**
 * hides the tablet toolbox
 */
public final class ToolboxHideTask implements Runnable {
    private BaseTabletToolbox toolbox;


    public ToolboxHideTask(BaseTabletToolbox toolbox) {
        super();
        this.toolbox = toolbox;
    }


    @Override
    public final void run() {
        this.toolbox.setVisibility(View.GONE);
        BaseTabletToolbox.fireDetach(this.toolbox);
    }
}
