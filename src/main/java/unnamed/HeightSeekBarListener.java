/*
 * Handles the height slider of the resize dialog. While the user drags, it sets the height percent
 * (marginBottom). When the lock is checked, it also derives the width (marginTop) from it. Then it
 * updates the labels, both sliders and the preview.
 */
package unnamed;

import android.widget.SeekBar;

final class HeightSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    /**
     * True only between touch start and stop, so progress that code sets while this bar is not
     * touched is ignored.
     */
    private boolean tracking;
    private ResizeImageDialog owner;

    HeightSeekBarListener(ResizeImageDialog owner) {
        this.owner = owner;
        tracking = false;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        if(tracking) {
            if(owner.lockCheckBox.isChecked()) {
                // The width keeps the offset recorded when the lock was checked: with offset 20
                // and height 80, the width becomes 100. The result is clamped to 1..200.
                owner.margins.marginTop = owner.lockOffset + i;
                if(owner.margins.marginTop <= 0)
                    owner.margins.marginTop = 1;
                if(owner.margins.marginTop > 200)
                    owner.margins.marginTop = 200;
            }

            ResizeImageDialog resizeimagedialog;
            // The height never goes below 1 percent.
            if(i <= 0)
                i = 1;
            resizeimagedialog = owner;
            resizeimagedialog.margins.marginBottom = i;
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
