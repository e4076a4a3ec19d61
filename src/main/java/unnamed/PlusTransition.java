/*
 * Draws one frame of a slide transition: the incoming slide is clipped to a plus shape centred on
 * the view, which grows with the transition's progress until it covers the whole view. The
 * outgoing slide stays underneath, so both slides are needed and the frame is opaque.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Region;

import org.apache.poi.xslf.usermodel.AbstractSlide;

/**
 * The new slide shows through a plus sign that grows from the centre.
 */
public final class PlusTransition extends BaseTransition {

  public PlusTransition(AbstractSlide incomingSlide, AbstractSlide outgoingSlide, String speed) {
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
    // Each arm is twice as long as the plus is thick, so the arms fill the view at the end.
    final float halfW = vWidth * progress / 2;
    final float halfH = vHeight * progress / 2;

    final Path clipPath = new Path();
    // The horizontal bar is 4·halfW wide and 2·halfH high, the vertical one the reverse. For an
    // 800×600 view at progress 0.5, halfW is 200 and halfH 150, so the horizontal bar covers x
    // 0–800 and y 150–450. At progress 1 each bar covers the full view.
    clipPath.addRect(centerX - 2 * halfW, centerY - halfH, centerX + 2 * halfW, centerY + halfH,
        Path.Direction.CW);
    clipPath.addRect(centerX - halfW, centerY - 2 * halfH, centerX + halfW, centerY + 2 * halfH,
        Path.Direction.CW);

    incomingSlide.clearTransitionMap();
    applyClip(incomingSlide, progress, clipPath, Region.Op.INTERSECT);

    // The transition reports itself finished only when progress is exactly 1.
    return (progress == 1.0f);
  }

  @Override
  public boolean isOpaque() {
    return true;
  }
}
