/*
 * Fades the frame with a uniform black shader whose alpha follows progress, rising when entering
 * and falling when leaving.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;

import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateEffect;

/**
 * Fade transition effect for shape and frame.
 */
public final class FadeEffect extends ShaderAnimation {

  public FadeEffect(Frame frame, AnimateEffect eff) {
    super(frame, eff);
  }

  @Override
  public void applyFrame(float aniVal, float local, float canvasX, long time) {
    float width = frame.getDrawItem().getBounds().width();

    int alpha = entering ? (int) (255 * aniVal) : (int) (255 * (1 - aniVal));
    int white = 0;
    // Black with the computed alpha in the top byte; e.g. entering at aniVal 0.25 gives alpha 63.
    int clr = white + (alpha << 24);

    shader = new LinearGradient(-width / 2, 0, width / 2, 0, clr, clr, Shader.TileMode.CLAMP);
  }

}
