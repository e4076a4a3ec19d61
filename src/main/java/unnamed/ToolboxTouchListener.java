/*
 * Touch listener tied to a drag toolbox that returns false for every event, leaving each touch
 * unconsumed so the touched view still handles it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qo.android.quickcommon.dragtoolbox.ui.BaseDragToolbox;

public final class ToolboxTouchListener implements View.OnTouchListener
{
    private BaseDragToolbox toolbox;
    
    public ToolboxTouchListener(BaseDragToolbox toolbox)
    {
        this.toolbox = toolbox;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        BaseDragToolbox.isTestMode();
        
        return false;
    }
}
