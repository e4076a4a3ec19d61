/*
 * Touch listener for a drag toolbox layout that returns false for every event, so each touch stays
 * unconsumed and the view's own touch handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qo.android.quickcommon.dragtoolbox.ui.DragToolboxLayout;

public final class DragToolboxLayoutTouchListener implements View.OnTouchListener
{
    private DragToolboxLayout layout;
    
    public DragToolboxLayoutTouchListener(DragToolboxLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        DragToolboxLayout.isDebugEnabled();

        return false;
    }
}
