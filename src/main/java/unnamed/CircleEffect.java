/*
 * Builds a radial alpha mask centered on the origin whose edge between transparent and black moves
 * with progress, and stores it in shader.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateEffect;

/**
 * Circular effect for revealing/hiding a frame.
 */
public final class CircleEffect extends ShaderAnimation {

  private int[] colors;
  private float[] positions;
  // 0: in, 1: out
  private int direction = 0;

  public CircleEffect(Frame frame, AnimateEffect eff) {
    super(frame, eff);

    if (eff.getFilter().contains("in")) {
      direction = 0;
    } else {
      direction = 1;
    }

    colors = new int[4];
    positions = new float[4];

    // Entering inward or leaving outward gives a transparent center with a black rim; the other
    // two cases give the opposite.
    if ((entering && direction == 0)
        || (!entering && direction == 1)) {
      colors[0] = Color.TRANSPARENT;
      colors[1] = Color.TRANSPARENT;
      colors[2] = Color.BLACK;
      colors[3] = Color.BLACK;
    } else {
      colors[0] = Color.BLACK;
      colors[1] = Color.BLACK;
      colors[2] = Color.TRANSPARENT;
      colors[3] = Color.TRANSPARENT;
    }
  }

  @Override
  public void applyFrame(float aniVal, float local, float canvasX, long time) {
    if (direction == 0) {
      positions[0] = 0;
      // Inward: the edge shrinks from 1.1 to 0 as aniVal rises, with a 0.1-wide ramp just inside
      // it; e.g. aniVal 0.5 gives stops 0, 0.45, 0.55, 1.1.
      positions[2] = 1.1f - 1.1f * aniVal;
      positions[1] = Math.min(1.1f, positions[2] - 0.1f);
      positions[3] = 1.1f;
    } else {
      positions[0] = 0;
      positions[2] = 0 + 1.1f * aniVal;
      positions[1] = Math.max(0, positions[2] - 0.1f);
      positions[3] = 1.1f;
    }

    // The radius is the distance from the origin to the bounds' top-left corner; e.g. left -60 and
    // top -80 give 100.
    long r = Math.round(Math.sqrt(bounds.left * bounds.left + bounds.top * bounds.top));
    shader = new RadialGradient(0, 0, r, colors, positions, Shader.TileMode.CLAMP);
  }
}
