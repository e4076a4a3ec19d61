/*
 * Clips the incoming slide to a centred circle whose radius grows with progress, and reports that
 * it is done when progress reaches 1.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Region;

import org.apache.poi.xslf.usermodel.AbstractSlide;

/**
 * The new slide shows through a circle that grows from the centre.
 */
public final class CircleTransition extends BaseTransition {

  public CircleTransition(AbstractSlide incomingSlide, AbstractSlide outgoingSlide, String speed) {
    super(incomingSlide, outgoingSlide, speed);
  }

  @Override
  public boolean needsBothSlides() {
    return true;
  }

  @Override
  public boolean drawFrame(long millis, float vWidth, float vHeight) {
    final float progress = progressAt(millis);
    // At the end the circle reaches the corners.
    final float radius = progress * (float) Math.hypot(vWidth, vHeight) / 2;

    final Path clipPath = new Path();
    // For an 800 × 600 frame the half-diagonal is 500, so progress 0.5 gives a radius of 250.
    clipPath.addCircle(vWidth / 2, vHeight / 2, radius, Path.Direction.CW);

    incomingSlide.clearTransitionMap();
    applyClip(incomingSlide, progress, clipPath, Region.Op.INTERSECT);

    return (progress == 1.0f);
  }

  @Override
  public boolean isOpaque() {
    return true;
  }
}
