/*
 * Handles the width slider of the resize dialog. While the user drags, it sets the width percent
 * (marginTop). When the lock is checked, it also derives the height (marginBottom) from it. Then
 * it refreshes the labels, both sliders and the preview.
 */
package unnamed;

import android.widget.SeekBar;

final class WidthSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    /**
     * True only between touch start and stop, so progress that code sets while this bar is not
     * touched is ignored.
     */
    private boolean tracking;
    private ResizeImageDialog owner;

    WidthSeekBarListener(ResizeImageDialog owner) {
        this.owner = owner;
        tracking = false;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        if(tracking) {
            if(owner.lockCheckBox.isChecked()) {
                // The height is the width minus the lock offset, clamped to 1..200: offset 20 and
                // width 100 give height 80.
                owner.margins.marginBottom = i - owner.lockOffset;
                if(owner.margins.marginBottom <= 0)
                    owner.margins.marginBottom = 1;
                if(owner.margins.marginBottom > 200)
                    owner.margins.marginBottom = 200;
            }
            ResizeImageDialog resizeimagedialog;
            // The width never goes below 1 percent.
            if(i <= 0)
                i = 1;
            resizeimagedialog = owner;
            resizeimagedialog.margins.marginTop = i;
            resizeimagedialog.updateLabels();
            owner.widthSeekBar.setProgress(owner.margins.marginTop);
            owner.heightSeekBar.setProgress(owner.margins.marginBottom);
            owner.preview.setTransform(owner.margins);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
        tracking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        tracking = false;
    }
}
