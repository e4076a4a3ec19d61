/*
 * Reveals the incoming slide through a circular wedge that grows from 12 o'clock in both
 * directions until it is a full circle, and reports done once progress reaches 1.0.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import org.apache.poi.xslf.usermodel.AbstractSlide;

/**
 * Circle in/out transition
 * 
 */

public final class CircleTransition2 extends BaseTransition {

  public CircleTransition2(AbstractSlide incomingSlide, AbstractSlide outgoingSlide, String entryName) {
    super(incomingSlide, outgoingSlide, entryName);
  }

  @Override
  public boolean needsBothSlides() {
    return true;
  }

  @Override
  public boolean drawFrame(long millis, final float vWidth, final float vHeight) {
    float progress = progressAt(millis);

    final float centerX = vWidth / 2;
    final float centerY = vHeight / 2;
    // Half the diagonal, so a circle of this radius around the centre reaches every corner of the
    // view.
    final float vRadius = (float) Math.hypot(vWidth, vHeight) / 2;

    // Generate radius arc using on progress
    RectF r = new RectF(centerX - vRadius, centerY - vRadius, centerX + vRadius, centerY + vRadius);
    // Half-angle of the wedge in degrees: progress 0.5 gives an arc from -180 sweeping 180, the
    // upper half, and 1.0 sweeps all 360.
    float radius = progress * 180f;

    Path clipPath = new Path();
    clipPath.moveTo(centerX, centerY);
    clipPath.arcTo(r, -(90 + radius), radius * 2);
    clipPath.close();

    // Apply clip to incoming slide
    incomingSlide.clearTransitionMap();
    applyClip(incomingSlide, progress, clipPath, Region.Op.INTERSECT);

    return (progress == 1.0f);
  }

  @Override
  public boolean isOpaque() {
    return true;
  }
}
