/*
 * Builds a plus-shaped alpha mask from a horizontal and a vertical band gradient joined by one
 * Porter-Duff mode. For the in filter the bands narrow toward the origin, and for the out filter
 * they widen.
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
 * Plus transition for the shape, crosses current shape in an expand or collapse manner.
 */
public final class PlusEffect extends ShaderAnimation {

  /**
   * The direction the effect will operate in: 0 for in, 1 for out
   */
  private int direction = 0;

  /**
   * Stop color map for generating gradient for each section
   */
  private int[] stopColors;

  /**
   * Gradient stop buffer
   */
  private float[] stops;

  private PorterDuff.Mode blendMode;

  private int offsetX;

  private int offsetY;

  private int negatedOffsetX;

  private int negatedOffsetY;

  public PlusEffect(Frame frame, AnimateEffect eff) {
    super(frame, eff);

    if (eff.getFilter().contains("in")) {
      direction = 0;
    } else {
      direction = 1;
    }

    stops = new float[4];
    stopColors = new int[4];

    // Black bands joined by SCREEN form an opaque cross; transparent bands joined by SRC_IN form a
    // transparent cross inside an opaque field.
    if ((direction == 1 && entering)
        || (direction == 0 && !entering)) {
      stopColors[0] = Color.TRANSPARENT;
      stopColors[1] = Color.BLACK;
      stopColors[2] = Color.BLACK;
      stopColors[3] = Color.TRANSPARENT;
      blendMode = PorterDuff.Mode.SCREEN;
    } else {
      stopColors[0] = Color.BLACK;
      stopColors[1] = Color.TRANSPARENT;
      stopColors[2] = Color.TRANSPARENT;
      stopColors[3] = Color.BLACK;
      blendMode = PorterDuff.Mode.SRC_IN;
    }

    // With fixed stops, each band covers the span between the 10% and 90% marks of the gradient
    // line from x to -x.
    stops[0] = 0;
    stops[1] = 0.1f;
    stops[2] = 0.9f;
    stops[3] = 1;
  }

  @Override
  public void applyFrame(float aniVal, float local, float canvasX, long time) {
    LinearGradient shaders[] = new LinearGradient[2];
    int x;
    int y;

    if (direction == 0) {
      // The half-span scales bounds.left, and bounds.bottom for the vertical band; e.g. left -100
      // at aniVal 0.25 gives x = -75, so the band spans -60 to 60.
      x = Math.round(bounds.left * (1.0f - aniVal));
      y = Math.round(bounds.bottom * (1.0f - aniVal));
    } else {
      x = Math.round(bounds.left * aniVal);
      y = Math.round(bounds.bottom * aniVal);
    }

    // These fields only carry the endpoints of the gradient currently being built.
    offsetX = x;
    negatedOffsetX = -x;
    offsetY = 0;
    negatedOffsetY = 0;
    shaders[0] =
        new LinearGradient(offsetX, offsetY, negatedOffsetX, negatedOffsetY, stopColors, stops,
            Shader.TileMode.CLAMP);

    offsetX = 0;
    negatedOffsetX = 0;
    offsetY = y;
    negatedOffsetY = -y;
    shaders[1] =
        new LinearGradient(offsetX, offsetY, negatedOffsetX, negatedOffsetY, stopColors, stops,
            Shader.TileMode.CLAMP);

    shader = new ComposeShader(shaders[0], shaders[1], blendMode);
  }
}
