package unnamed;

import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.Shader;

import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateEffect;

/**
 * Animation that fades the shape with a gradient mask between solid black
 * and transparent. The filter property decides whether the shape fades in
 * or out and the orientation of the gradients.
 */
public final class FadeGradientEffect extends ShaderAnimation {

    /** Horizontal or vertical orientation of the gradient. */
    private int orientation;

    /** If set to 1, we're fading out, else we're fading in. */
    private int fadeOut;

    /** Colors will be alpha blended between. */
    private int[] colors;

    /** Gradient stop positions of the colors. */
    private float[] positions;

    /** How the two gradients are composed. */
    private PorterDuff.Mode blendMode;

    /** Left most coordinate position of the shape. */
    private int leftEdge;

    /** Right most coordinate position of the shape. */
    private int rightEdge;

    /** Top most coordinate position of the shape. */
    private int topEdge;

    /** Bottom most coordinate position of the shape. */
    private int bottomEdge;

    /**
     * Reads the filter string once; a filter containing "out" fades out, and any filter without
     * "Vertical" gets orientation 7.
     */
    public FadeGradientEffect(final Frame shape, final AnimateEffect effect) {
        super(shape, effect);

        String filter = effect.getFilter();
        fadeOut = filter.contains("out") ? 1 : 0;
        if (filter.contains("Vertical")) {
            orientation = 6;
        } else {
            orientation = 7;
        }

        colors = new int[4];
        positions = new float[4];
        // Black leads the gradient when fading in while entering or fading out while exiting; the
        // other two cases flip the colors and switch from SCREEN to SRC_IN so the mask reads the
        // same way.
        if ((fadeOut == 0 && entering) || (fadeOut == 1 && !entering)) {
            colors[0] = Color.BLACK;
            colors[1] = Color.BLACK;
            colors[2] = Color.TRANSPARENT;
            colors[3] = Color.TRANSPARENT;
            blendMode = PorterDuff.Mode.SCREEN;
        } else {
            colors[0] = Color.TRANSPARENT;
            colors[1] = Color.TRANSPARENT;
            colors[2] = Color.BLACK;
            colors[3] = Color.BLACK;
            blendMode = PorterDuff.Mode.SRC_IN;
        }
    }

    @Override
    public final void applyFrame(float time, float totalTime, float duration, long zero) {
        // Stops run to 1.1 rather than 1 so the 0.1 soft edge can pass fully off the end; at time
        // 1 fading in puts stop 2 at 1.1 and stop 1 at 1.0.
        if (fadeOut == 1) {
            positions[0] = 0;
            // Fading out moves the edge backwards; at time 0.5 stop 2 is 0.55 and stop 1 is 0.45.
            positions[2] = 1.1f - 1.1f * time;
            positions[1] = Math.min(1.1f, positions[2] - 0.1f);
            positions[3] = 1.1f;
        } else {
            positions[0] = 0;
            positions[2] = 0 + 1.1f * time;
            positions[1] = Math.max(0, positions[2] - 0.1f);
            positions[3] = 1.1f;
        }

        LinearGradient horizontalGradient;
        LinearGradient verticalGradient;
        // Both gradients end at 0, so their length comes from the edge fields, which stay 0 until
        // stop() has copied the bounds.
        if (orientation == 7) {
            horizontalGradient = new LinearGradient(0, topEdge, 0, 0, colors, positions, Shader.TileMode.CLAMP);
            verticalGradient = new LinearGradient(0, bottomEdge, 0, 0, colors, positions, Shader.TileMode.CLAMP);
        } else {
            horizontalGradient = new LinearGradient(leftEdge, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP);
            verticalGradient = new LinearGradient(rightEdge, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP);
        }

        shader = new ComposeShader(horizontalGradient, verticalGradient, blendMode);
    }

    @Override
    public final void stop() {
        // Edges are taken from bounds only after the superclass stop has run.
        super.stop();
        leftEdge = bounds.left;
        rightEdge = bounds.right;
        topEdge = bounds.top;
        bottomEdge = bounds.bottom;
    }
}
