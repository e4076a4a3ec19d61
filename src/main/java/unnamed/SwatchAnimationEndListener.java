/*
 * Animation listener that, when its animation ends, asks the swatch layout to dispatch the colour
 * at the stored index, but only if notifyOnEnd was true. Start and repeat events are ignored. Both
 * values are fixed at construction, so a different index needs another listener.
 */
package unnamed;

import android.view.animation.Animation;

import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.SwatchColorPickerLayout;

public final class SwatchAnimationEndListener implements Animation.AnimationListener {
    private SwatchColorPickerLayout layout;
    private boolean notifyOnEnd;
    private int colorIndex;

    public SwatchAnimationEndListener(SwatchColorPickerLayout swatchColorPickerLayout1, boolean notifyOnEnd, int colorIndex) {
        layout = swatchColorPickerLayout1;
        this.notifyOnEnd = notifyOnEnd;
        this.colorIndex = colorIndex;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (notifyOnEnd) {
            SwatchColorPickerLayout.dispatchColor(layout, colorIndex);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
