/*
 * Builds a diamond-shaped alpha mask from four linear gradients, one per quadrant, and folds them
 * together with a single Porter-Duff mode into shader. stop() derives the shared gradient vector
 * from the bounds, and applyFrame() must run after it, rebuilding the stops and all four gradients
 * on each call. The in/out filter decides whether each gradient runs from its outer point toward
 * the origin or from the origin outward.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.Shader;

import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateEffect;

/**
 * Implements a diamond transition effect for shape and frame.
 */
public final class DiamondEffect extends ShaderAnimation {

  /**
   * The direction the effect will operate in: 0 for in, 1 for out
   */
  private int direction = 0;

  /**
   * Stop color map for generating gradient for each section
   */
  private final int[] stopColors;

  /**
   * Gradient stop buffer
   */
  private float[] stopPositions;

  private int cornerX;
  private int cornerY;

  private int startX;
  private int startY;

  private int endX;
  private int endY;

  public DiamondEffect(Frame frame, AnimateEffect eff) {
    super(frame, eff);

    if (eff.getFilter().contains("in")) {
      direction = 0;
    } else {
      direction = 1;
    }
    stopPositions = new float[6];

    stopColors = new int[6];
    stopColors[0] = Color.TRANSPARENT;
    stopColors[1] = Color.TRANSPARENT;
    stopColors[2] = Color.BLACK;
    stopColors[3] = Color.BLACK;
    stopColors[4] = Color.TRANSPARENT;
    stopColors[5] = Color.TRANSPARENT;
  }

  /**
   * Swaps the start and end points, so the gradient runs from the origin outward instead of
   * inward.
   */
  private void swapAxes() {
    int x = startX;
    startX = endX;
    endX = x;

    int y = startY;
    startY = endY;
    endY = y;
  }

  @Override
  public void applyFrame(float aniVal, float local, float canvasX, long time) {
    LinearGradient[] shaders = new LinearGradient[4];

    // update stop positions for this frame
    if (entering) {
      // Entering: solid black from the gradient start up to aniVal, then a 0.1 fade to
      // transparent. Leaving: transparent up to aniVal, then a fade to black.
      stopPositions[0] = 0;
      stopPositions[1] = 0;
      stopPositions[2] = 0;
      stopPositions[3] = aniVal;
      stopPositions[4] = Math.min(aniVal + 0.1f, 1);
      stopPositions[5] = 1;
    } else {
      stopPositions[0] = 0;
      stopPositions[1] = aniVal;
      stopPositions[2] = Math.min(aniVal + 0.1f, 1);
      stopPositions[3] = 1;
      stopPositions[4] = 1;
      stopPositions[5] = 1;
    }

    // up left
    startX = -cornerX;
    endX = 0;
    startY = -cornerY;
    endY = 0;

    if (direction == 1) {
      swapAxes();
    }

    shaders[0] = new LinearGradient(startX, startY, endX, endY, stopColors, stopPositions,
        Shader.TileMode.CLAMP);

    // up right
    startX = cornerX;
    endX = 0;
    startY = -cornerY;
    endY = 0;

    if (direction == 1) {
      swapAxes();
    }

    shaders[1] = new LinearGradient(startX, startY, endX, endY, stopColors, stopPositions,
        Shader.TileMode.CLAMP);

    // bottom left
    startX = -cornerX;
    endX = 0;
    startY = cornerY;
    endY = 0;

    if (direction == 1) {
      swapAxes();
    }

    shaders[2] = new LinearGradient(startX, startY, endX, endY, stopColors, stopPositions,
        Shader.TileMode.CLAMP);

    // bottom right
    startX = cornerX;
    endX = 0;
    startY = cornerY;
    endY = 0;

    if (direction == 1) {
      swapAxes();
    }

    shaders[3] = new LinearGradient(startX, startY, endX, endY, stopColors, stopPositions,
        Shader.TileMode.CLAMP);

    // combine all 4 gradients together using the chosen blend mode
    PorterDuff.Mode m = null;

    // SCREEN keeps a pixel opaque where any gradient is opaque; SRC_IN multiplies the alphas, so a
    // pixel stays opaque only where all gradients are.
    if (entering) {
      if (direction == 0) {
        m = PorterDuff.Mode.SCREEN;
      } else {
        m = PorterDuff.Mode.SRC_IN;
      }
    } else {
      if (direction == 0) {
        m = PorterDuff.Mode.SRC_IN;
      } else {
        m = PorterDuff.Mode.SCREEN;
      }
    }

    shader = shaders[0];
    for (int i = 1; i < shaders.length; i++) {
      shader = new ComposeShader(shader, shaders[i], m);
    }
  }

  @Override
  public void stop() {
    super.stop();
    int w = bounds.width();
    int h = bounds.height();

    // (cornerX, cornerY) is the point on the line through (w, 0) and (0, h) closest to the origin,
    // so each gradient runs perpendicular to a diamond edge; e.g. w 200 and h 100 give (40, 80).
    double a = Math.atan((float) h / w);
    cornerX = (int) Math.round(h * Math.sin(a) * Math.cos(a));
    cornerY = h - (int) Math.round(h * Math.sin(a) * Math.sin(a));
  }

}
