/*
 * Draws the blinds transition. Each frame it builds a clip of six bands, each grown by the
 * progress fraction along the band's width or height. It clears the incoming slide's earlier
 * transition state and then clips that slide to the bands.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Region;

import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.transition.TransitionEffect;
import org.apache.poi.xslf.usermodel.transition.TransitionWithDirection;

/**
 * Blinds: the new slide opens in six bands at once, across (horz) or down (vert).
 */
public final class BlindsTransition extends BaseTransition {
  private static final int BANDS = 6;
  private Integer direction;

  public BlindsTransition(TransitionEffect effect, AbstractSlide incomingSlide,
      AbstractSlide outgoingSlide, String speed) {
    super(incomingSlide, outgoingSlide, speed);

    direction = ((TransitionWithDirection) effect).getDirection();
    // horz is the default
    if (direction == null) {
      // 10 takes the horizontal-band branch below, because only 11 gives vertical strips.
      direction = 10;
    }
  }

  @Override
  public boolean needsBothSlides() {
    return true;
  }

  @Override
  public boolean drawFrame(long millis, float vWidth, float vHeight) {
    final float progress = progressAt(millis);
    final Path clipPath = new Path();

    for (int idx = 0; idx < BANDS; idx++) {
      if (direction == 11) {
        final float band = vWidth / BANDS;
        // Example: a width of 600 and progress 0.5 give strips 100 wide; the first is open from 0
        // to 50, the second from 100 to 150.
        clipPath.addRect(idx * band, 0, idx * band + band * progress, vHeight, Path.Direction.CW);
      } else {
        final float band = vHeight / BANDS;
        clipPath.addRect(0, idx * band, vWidth, idx * band + band * progress, Path.Direction.CW);
      }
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
