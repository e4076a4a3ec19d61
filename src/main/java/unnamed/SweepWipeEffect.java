package unnamed;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SweepGradient;

import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateEffect;

/**
 * Reveals or hides the shape with a sweep gradient mask.
 */
public final class SweepWipeEffect extends ShaderAnimation {

    private int[] colors;
    private float[] positions;

    /**
     * Colors are mirrored around the middle, so the sweep opens from both ends toward 0.5.
     */
    public SweepWipeEffect(final Frame shape, final AnimateEffect effect) {
        super(shape, effect);

        colors = new int[8];
        positions = new float[8];

        // Gradient colors and their position from 0..1 between which
        // the gradient will be faded from or to black or transparent.
        if (entering) {
            colors[0] = Color.BLACK;
            colors[1] = Color.BLACK;
            colors[2] = Color.TRANSPARENT;
            colors[3] = Color.TRANSPARENT;
            colors[4] = Color.TRANSPARENT;
            colors[5] = Color.TRANSPARENT;
            colors[6] = Color.BLACK;
            colors[7] = Color.BLACK;
        } else {
            colors[0] = Color.TRANSPARENT;
            colors[1] = Color.TRANSPARENT;
            colors[2] = Color.BLACK;
            colors[3] = Color.BLACK;
            colors[4] = Color.BLACK;
            colors[5] = Color.BLACK;
            colors[6] = Color.TRANSPARENT;
            colors[7] = Color.TRANSPARENT;
        }
    }

    @Override
    protected final Matrix applyFlip(final Matrix matrix) {
        // Rotates the sweep so it starts from the top instead of the positive x axis.
        matrix.postRotate(-90f);
        return super.applyFlip(matrix);
    }

    @Override
    public final void applyFrame(float time, float totalTime, float duration, long zero) {
        shader = null;
        // Gradient mirrors all animation around 0.5
        positions[0] = 0;
        // Stop 1 trails stop 2 by 0.1 for a soft edge, clamped at 0; stop 2 is then capped at 0.5
        // so the halves never cross. At time 1 the stops are 0, 0.5, 0.5, 0.5, 0.5, 0.5, 0.5, 1.
        positions[2] = 0 + time * 0.6f;
        positions[1] = Math.max(0, positions[2] - 0.1f);
        positions[2] = Math.min(0.5f, 0 + time * 0.6f);
        positions[3] = 0.5f;
        // Stops 5 and 6 mirror stops 2 and 1 around 0.5.
        positions[4] = 0.5f;
        positions[6] = 1 - positions[1];
        positions[5] = 1 - positions[2];
        positions[7] = 1f;

        shader = new SweepGradient(0, 0, colors, positions);
    }
}
