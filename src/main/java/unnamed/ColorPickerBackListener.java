/*
 * Handles the picker's back button by having the toolbox even out its tab weights again; that is
 * the step that brings the tabs back after the picker.
 */
package unnamed;

import com.qo.android.quickcommon.tablettoolbox.BaseFormatTabletToolbox;

/**
 * Back on the tablet toolbox's colour picker closes the picker and brings the tabs back.
 */
public final class ColorPickerBackListener implements NumberingPickerCallback {
    private BaseFormatTabletToolbox toolbox;

    public ColorPickerBackListener(BaseFormatTabletToolbox toolbox) {
        this.toolbox = toolbox;
    }

    @Override
    public final void onBackClicked() {
        toolbox.equalizeTabWeights();
    }
}
