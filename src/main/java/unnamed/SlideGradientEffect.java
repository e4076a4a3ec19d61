package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateEffect;

/**
 * Wipes the shape with a linear gradient mask in the direction given by the filter.
 */
public final class SlideGradientEffect extends ShaderAnimation {

    /** Gradient coordinates initialized when animation stops. */
    private int startX;

    /** Gradient coordinates initialized when animation stops. */
    private int endX;

    /** Gradient coordinates initialized when animation stops. */
    private int startY;

    /** Gradient coordinates initialized when animation stops. */
    private int endY;

    /** Colors will be alpha blended between. */
    private final int[] colors;

    /** Gradient direction defined by the filter property. */
    private int direction;

    /**
     * If the filter holds none of left, right, up or down, direction stays 0 and stop() leaves
     * every coordinate at 0.
     */
    public SlideGradientEffect(final Frame shape, final AnimateEffect effect) {
        super(shape, effect);

        colors = new int[4];
        String filter = effect.getFilter();
        // The checks run in order, so a filter holding both "left" and "right" is treated as left.
        if (filter.contains("left")) {
            direction = 2;
        } else if (filter.contains("right")) {
            direction = 3;
        } else if (filter.contains("up")) {
            direction = 4;
        } else if (filter.contains("down")) {
            direction = 5;
        }

        if (entering) {
            colors[0] = Color.BLACK;
            colors[1] = Color.BLACK;
            colors[2] = Color.TRANSPARENT;
            colors[3] = Color.TRANSPARENT;
        } else {
            colors[0] = Color.TRANSPARENT;
            colors[1] = Color.TRANSPARENT;
            colors[2] = Color.BLACK;
            colors[3] = Color.BLACK;
        }
    }

    @Override
    public final void applyFrame(float time, float totalTime, float duration, long zero) {
        float[] positions = new float[4];
        positions[0] = 0;
        // Stops run to 1.1 so the 0.1 soft edge clears the far end; at time 1 stop 1 is 1.0 and
        // stop 2 is 1.1.
        positions[2] = 0 + time * 1.1f;
        positions[1] = Math.max(0, positions[2] - 0.1f);
        positions[3] = 1.1f;

        // Coordinates stay 0 until stop() has set them from bounds.
        shader = new LinearGradient(startX, startY, endX, endY, colors, positions, Shader.TileMode.CLAMP);
    }

    @Override
    public final void stop() {
        // Coordinates are read from bounds after the superclass stop has run.
        super.stop();

        // The bounds define the line the gradient runs along

        if (direction == 2) {
            startX = bounds.left;
            endX = bounds.right;
            startY = 0;
            endY = 0;
        } else if (direction == 3) {
            // Right and down start at the far edge, so the gradient runs in reverse.
            startX = bounds.right;
            endX = bounds.left;
            startY = 0;
            endY = 0;
        } else if (direction == 4) {
            startX = 0;
            endX = 0;
            startY = bounds.top;
            endY = bounds.bottom;
        } else if (direction == 5) {
            startX = 0;
            endX = 0;
            startY = bounds.bottom;
            endY = bounds.top;
        }
    }
}
