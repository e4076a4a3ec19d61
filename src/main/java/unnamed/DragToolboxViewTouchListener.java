/*
 * Touch listener for a drag toolbox view that returns true for every event, consuming each touch
 * so it does not reach the view's own onTouchEvent.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qo.android.quickcommon.dragtoolbox.ui.DragToolboxView;

public final class DragToolboxViewTouchListener implements View.OnTouchListener
{
    private DragToolboxView view;
    
    public DragToolboxViewTouchListener(DragToolboxView view)
    {
        this.view = view;
    }
 
    @Override
    public final boolean onTouch(View hostView, MotionEvent event)
    {
        // Consume all touches
        return true;
    }

}
