/*
 * Holds a sorted, duplicate-free list of zoom scales and the current scale, clamps requested
 * scales to the list's range and notifies a listener when the scale really changes. Scales come
 * from resource percentages divided by 100, so 150 becomes 1.5. The list gets the standard scales
 * plus min and max, while the swap and default scales are kept apart.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.util.Arrays;

public final class ZoomController2 {
    public ZoomIndicatorFader listener;
    public ZoomChangeListener zoomChangeListener;
    /**
     * Ascending and unique; its first and last entries are the zoom limits.
     */
    public float[] scales = new float[0];
    private float swapScale;
    public float currentScale;

    public ZoomController2(Context context) {
        Resources r = context.getResources();

        // Load standard zoom scales
        int[] scalesArray = r.getIntArray(ResourceIds.arrayId("quickpoint_zoom_scales"));
        for (int scale : scalesArray) {
            addScale(scale / 100.0F);
        }

        // Add boundaries and special values
        addScale(r.getInteger(ResourceIds.integerId("quickpoint_min_zoom_scale")) / 100.0F);
        addScale(r.getInteger(ResourceIds.integerId("quickpoint_max_zoom_scale")) / 100.0F);
        // Swap and default scales are read but not added to the list, so the default is not
        // clamped here.
        this.swapScale = r.getInteger(ResourceIds.integerId("quickpoint_swap_zoom_scale")) / 100.0F;
        this.currentScale = r.getInteger(ResourceIds.integerId("quickpoint_default_zoom_scale")) / 100.0F;
    }

    // Inserts the scale into the sorted array unless it is already present
    private void addScale(float scale) {
        // Zero as well as negative scales throw.
        if (scale <= 0.0F) {
            throw new IllegalArgumentException("Zoom scale can not be negative");
        } else {
            int index;
            // binarySearch returns -(insertion point)-1 when the value is absent, so index is the
            // insertion point; a present value gives a negative index and is skipped. With
            // {0.5,1.0}, 0.75 gives index 1 and {0.5,0.75,1.0}, while 1.0 gives -2.
            if ((index = -Arrays.binarySearch(this.scales, scale) - 1) >= 0) {
                float[] grown = new float[this.scales.length + 1];
                System.arraycopy(this.scales, 0, grown, 0, index);
                System.arraycopy(this.scales, index, grown, index + 1, this.scales.length - index);
                grown[index] = scale;
                this.scales = grown;
                if (this.listener != null) {
                    if (index == 0) {
                        ZoomIndicatorFader fader = this.listener;
                        float[] current = this.scales;
                    } else if (index == this.scales.length - 1) {
                        ZoomIndicatorFader fader = this.listener;
                        float[] current = this.scales;
                        float[] last = this.scales;
                    }
                }

            }
        }
    }

    public final float getMaxScale() {
        // Returns the last entry, since the array is ascending; needs at least one scale.
        return this.scales[this.scales.length - 1];
    }

    public final boolean setScale(float requestedScale, boolean animated) {
        boolean changed = false;
        // Clamps into [first, last]: with scales 0.5..4.0, a request of 5 becomes 4.0 and 0.1
        // becomes 0.5.
        float clampedScale = Math.max(Math.min(requestedScale, this.scales[this.scales.length - 1]), this.scales[0]);
        // Differences under 0.0001 count as no change, so 1.00005 from 1.0 returns false without
        // notifying.
        if (!(Math.abs(clampedScale - this.currentScale) < 1.0E-4D)) {
            float previousScale = this.currentScale;
            this.currentScale = clampedScale;
            if (this.zoomChangeListener != null) {
                this.zoomChangeListener.onZoomChanged(previousScale, this.currentScale, animated);
            }

            if (this.listener != null) {
                if (clampedScale <= this.scales[0]) {
                    ZoomIndicatorFader fader = this.listener;
                    float scale = this.currentScale;
                } else if (previousScale <= this.scales[0]) {
                    ZoomIndicatorFader fader = this.listener;
                    float scale = this.currentScale;
                }

                if (clampedScale >= this.scales[this.scales.length - 1]) {
                    ZoomIndicatorFader fader = this.listener;
                    float scale = this.currentScale;
                } else if (previousScale >= this.scales[this.scales.length - 1]) {
                    ZoomIndicatorFader fader = this.listener;
                    float scale = this.currentScale;
                }
            }

            changed = true;
        }

        return changed;
    }

    @Override
    public final String toString() {
        // Labels the entry equal to the first as min and the one equal to the last as max, e.g. {
        // min=0.5, 1.0, max=4.0, swap=..., current=... }; a single scale gets both labels.
        StringBuilder sb = new StringBuilder().append("{ ");

        for (int i = 0; i < this.scales.length; i++) {
            if (this.scales[i] == this.scales[0]) {
                sb.append("min=");
            }
            if (this.scales[i] == this.getMaxScale()) {
                sb.append("max=");
            }
            sb.append(this.scales[i]).append(", ");
        }

        sb.append("swap=" + this.swapScale).append(", ");
        sb.append("current=" + this.currentScale).append(" }");
        return sb.toString();
    }
}
