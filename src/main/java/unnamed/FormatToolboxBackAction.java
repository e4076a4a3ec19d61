/*
 * On the numbering picker's back callback, makes the format toolbox's tabs equal in weight again.
 */
package unnamed;

import com.qo.android.quickcommon.tablettoolbox.BaseFormatTabletToolbox;

public final class FormatToolboxBackAction implements NumberingPickerCallback {
    private BaseFormatTabletToolbox toolbox;

    public FormatToolboxBackAction(BaseFormatTabletToolbox toolbox) {
        super();
        this.toolbox = toolbox;
    }


    @Override
    public final void onBackClicked() {
        this.toolbox.equalizeTabWeights();
    }
}
