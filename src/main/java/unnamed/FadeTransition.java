/*
 * Draws each frame by clipping the incoming slide to horizontal bands set every 3 pixels, whose
 * height grows with progress. At progress 1 the bands touch and cover the whole view, while the
 * outgoing slide stays needed underneath.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Region;

import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.transition.TransitionEffect;

/**
 * Fade: the new slide comes through fine lines that thicken until they meet, so the old slide
 * gives way evenly over the whole view.
 */
public final class FadeTransition extends BaseTransition {
  /** Height of one line and the gap after it, in slide pixels. */
  private static final float PITCH = 3f;

  public FadeTransition(TransitionEffect effect, AbstractSlide incomingSlide, AbstractSlide outgoingSlide,
      String speed) {
    super(incomingSlide, outgoingSlide, speed);
  }

  @Override
  public boolean needsBothSlides() {
    return true;
  }

  @Override
  public boolean drawFrame(long millis, float vWidth, float vHeight) {
    final float progress = progressAt(millis);
    final Path clipPath = new Path();

    // At progress 0.5 each band is 1.5 pixels tall with a 1.5-pixel gap, giving rows 0 to 1.5, 3
    // to 4.5 and so on down the view.
    for (float top = 0; top < vHeight; top += PITCH) {
      clipPath.addRect(0, top, vWidth, top + PITCH * progress, Path.Direction.CW);
    }

    incomingSlide.clearTransitionMap();
    applyClip(incomingSlide, progress, clipPath, Region.Op.INTERSECT);

    return (progress == 1.0f);
  }

  @Override
  public boolean isOpaque() {
    return true;
  }
}
