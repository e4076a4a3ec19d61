/*
 * Locks the cover panel's selection on every touch and returns false, so the view still handles
 * the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lormelio.mx.coverflow.CoverFlowPanel;

public final class CoverTouchListener implements View.OnTouchListener {
    private CoverFlowPanel panel;

    public CoverTouchListener(final CoverFlowPanel panel) {
        this.panel = panel;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        CoverFlowPanel.lockSelection(panel);
        // do not consume the touch event
        return false;
    }
}
