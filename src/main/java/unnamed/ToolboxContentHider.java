/*
 * Picker callback that hides the toolbox's content when the picker's back area is clicked.
 */
package unnamed;

import com.qo.android.quickcommon.dragtoolbox.ui.BaseDragToolbox;

public final class ToolboxContentHider implements NumberingPickerCallback
{
    private BaseDragToolbox toolbox;
    
    public ToolboxContentHider(BaseDragToolbox toolbox)
    {
        this.toolbox = toolbox;
    }

    @Override
    public final void onBackClicked()
    {
        this.toolbox.hideContent();
    }
}
