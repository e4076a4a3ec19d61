package unnamed;

import android.graphics.Path;
import android.graphics.Region;

import org.apache.poi.xslf.usermodel.AbstractSlide;

/**
 * The new slide shows through a diamond that grows from the centre.
 */
public final class DiamondTransition extends BaseTransition {

  public DiamondTransition(AbstractSlide incomingSlide, AbstractSlide outgoingSlide, String speed) {
    super(incomingSlide, outgoingSlide, speed);
  }

  @Override
  public boolean needsBothSlides() {
    return true;
  }

  @Override
  public boolean drawFrame(long millis, float vWidth, float vHeight) {
    final float progress = progressAt(millis);
    final float centerX = vWidth / 2;
    final float centerY = vHeight / 2;
    // The corners of the diamond reach a whole view width and height from the centre, so at the
    // end its sides pass the view's corners.
    final float dx = vWidth * progress;
    final float dy = vHeight * progress;

    final Path clipPath = new Path();
    clipPath.moveTo(centerX, centerY - dy);
    clipPath.lineTo(centerX + dx, centerY);
    clipPath.lineTo(centerX, centerY + dy);
    clipPath.lineTo(centerX - dx, centerY);
    clipPath.close();

    incomingSlide.clearTransitionMap();
    applyClip(incomingSlide, progress, clipPath, Region.Op.INTERSECT);

    return (progress == 1.0f);
  }

  @Override
  public boolean isOpaque() {
    return true;
  }
}
