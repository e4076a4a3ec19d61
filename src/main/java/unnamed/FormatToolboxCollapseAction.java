/*
 * On the numbering picker's back callback, calls notifyChanged on the format toolbox instead of
 * adjusting tab weights.
 */
package unnamed;

import com.qo.android.quickcommon.tablettoolbox.BaseFormatTabletToolbox;

public final class FormatToolboxCollapseAction implements NumberingPickerCallback {
    private BaseFormatTabletToolbox toolbox;

    public FormatToolboxCollapseAction(BaseFormatTabletToolbox toolbox) {
        super();
        this.toolbox = toolbox;
    }


    @Override
    public final void onBackClicked() {
        this.toolbox.notifyChanged();
    }
}
