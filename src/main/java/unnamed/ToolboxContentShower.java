package unnamed;

import com.qo.android.quickcommon.dragtoolbox.ui.BaseDragToolbox;

/**
 * Picker callback that brings the toolbox tabs back when back is clicked.
 */
public final class ToolboxContentShower implements NumberingPickerCallback
{
    private BaseDragToolbox toolbox;
    
    public ToolboxContentShower(BaseDragToolbox toolbox)
    {
        this.toolbox = toolbox;
    }

    @Override
    public final void onBackClicked()
    {
        this.toolbox.equalizeTabWeights();
    }

}
