/*
 * Touch listener that consumes every touch event on the toolbox view it is attached to, so the
 * event goes no further, for example to the active document.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qo.android.quickcommon.tablettoolbox.BaseTabletToolbox;

/**
 * don't let touch events go to active doc
 */
public final class ToolboxTouchBlocker implements View.OnTouchListener {

    private BaseTabletToolbox toolbox;


    public ToolboxTouchBlocker(BaseTabletToolbox toolbox) {
        super();
        this.toolbox = toolbox;
    }


    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // Returning true marks the event as handled, whatever its action.
        return true;
    }
}
