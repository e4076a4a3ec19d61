/*
 * Builds a per-frame shader mask from stacked sweep gradients, one for each segment, with the
 * count read from the digits between the parentheses of the effect's filter. Each gradient is
 * transparent except for a black band that starts at its slice start and grows with time toward
 * the slice end plus 0.1. The gradients are composed with SCREEN so all bands show together. The
 * sweep matrix is turned -90 degrees before the inherited flip is applied.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;

import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateEffect;

/**
 * Sweep gradient mask split into the number of segments given in the filter.
 */
public final class SweepSegmentsEffect extends ShaderAnimation {

    private int[] colors;

    /** Number of segments. */
    private int segmentCount;

    public SweepSegmentsEffect(final Frame shape, final AnimateEffect effect) {
        super(shape, effect);

        String filter = effect.getFilter();
        // Keeps only the text between the first '(' and the first ')'; parseInt throws
        // NumberFormatException if that text is not an integer.
        filter = filter.substring(filter.indexOf("(") + 1, filter.indexOf(")"));
        segmentCount = Integer.parseInt(filter);

        colors = new int[6];
        // Gradient colors and their position from 0..1 between which
        // the gradient will be faded from or to black or transparent.
        colors[0] = Color.TRANSPARENT;
        colors[1] = Color.TRANSPARENT;
        colors[2] = Color.BLACK;
        colors[3] = Color.BLACK;
        colors[4] = Color.TRANSPARENT;
        colors[5] = Color.TRANSPARENT;
    }

    @Override
    protected final Matrix applyFlip(final Matrix matrix) {
        // SweepGradient angles start on the positive x axis, so on a y-down canvas this rotation
        // moves the sweep's start to the top.
        matrix.postRotate(-90f);
        return super.applyFlip(matrix);
    }

    @Override
    public final void applyFrame(float time, float totalTime, float duration, long zero) {
        shader = null;
        float[] positions = new float[6];
        float previousSegmentEnd = 0;
        float segmentFadeEnd;

        // Each segment owns an equal slice of the sweep; for example, a count of 4 gives 0.25, so
        // segment 1 spans 0.25 to 0.5 with its fade end at 0.6. A count of 0 skips the loop and
        // leaves shader null.
        float segmentLength = (1.0f / segmentCount);
        for (int segment = 0; segment < segmentCount; segment++) {
            previousSegmentEnd = segment * segmentLength;
            segmentFadeEnd = (segment + 1) * segmentLength + 0.1f;

            if (entering) {
                // The fading edge moves from the segment start towards
                // the segment end as time passes.
                positions[0] = 0;
                positions[1] = previousSegmentEnd;
                positions[2] = previousSegmentEnd;
                // The leading edge is start + time * (fadeEnd - start); for example, segment 1 of
                // 4 at time 0.5 gives 0.25 + 0.5 * 0.35 = 0.425, and stop 3 then becomes 0.325.
                positions[4] = previousSegmentEnd + time * (segmentFadeEnd - previousSegmentEnd);
                // Stop 3 trails stop 4 by 0.1 for a soft edge but never falls before the segment
                // start, which keeps the positions non-decreasing.
                positions[3] = Math.max(positions[4] - 0.1f, previousSegmentEnd);
                positions[5] = segmentFadeEnd;
            } else {
                // Same gradient with the time inverted.
                positions[0] = 0;
                positions[1] = previousSegmentEnd;
                positions[2] = previousSegmentEnd;
                // Exiting runs the same edge backward: at time 0 the band reaches the fade end,
                // and at time 1 it shrinks to the segment start.
                positions[4] = previousSegmentEnd + (1f - time) * (segmentFadeEnd - previousSegmentEnd);
                positions[3] = Math.max(positions[4] - 0.1f, previousSegmentEnd);
                positions[5] = segmentFadeEnd;
            }

            SweepGradient gradient = new SweepGradient(0, 0, colors, positions);
            if (shader == null) {
                shader = gradient;
            } else {
                // Each new gradient is SCREEN-composed over the running result, so every segment's
                // band remains in the final mask.
                shader = new ComposeShader(shader, gradient, PorterDuff.Mode.SCREEN);
            }
        }
    }
}
