/*
 * Reveals the incoming slide through eight strips that grow with the transition's progress. Even
 * strips come from the left or top, odd strips from the right or bottom. drawFrame rebuilds the
 * clip path for every frame, applies it to the incoming slide by intersection, and reports true
 * once progress reaches 1.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Region;

import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.transition.TransitionEffect;
import org.apache.poi.xslf.usermodel.transition.TransitionWithDirection;

/**
 * Comb: the new slide comes in as strips, every other strip from the opposite side.
 */
public final class CombTransition extends BaseTransition {
  private static final int TEETH = 8;
  private Integer direction;

  public CombTransition(TransitionEffect effect, AbstractSlide incomingSlide, AbstractSlide outgoingSlide,
      String speed) {
    super(incomingSlide, outgoingSlide, speed);

    // The effect must be a TransitionWithDirection, or the cast fails. With no direction given, 10
    // is used, which drawFrame treats like every value other than 11: horizontal strips.
    direction = ((TransitionWithDirection) effect).getDirection();
    if (direction == null) {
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

    for (int idx = 0; idx < TEETH; idx++) {
      final boolean fromStart = (idx % 2) == 0;
      if (direction == 11) {
        // vertical teeth, coming from the top and the bottom
        final float tooth = vWidth / TEETH;
        final float reach = vHeight * progress;
        clipPath.addRect(idx * tooth, fromStart ? 0 : vHeight - reach, (idx + 1) * tooth,
            fromStart ? reach : vHeight, Path.Direction.CW);
      } else {
        // horizontal teeth, coming from the left and the right
        final float tooth = vHeight / TEETH;
        // Example: at progress 0.5 in an 800-wide view, even strips cover x 0 to 400 and odd
        // strips 400 to 800, so together the strips fill the view only at progress 1.
        final float reach = vWidth * progress;
        clipPath.addRect(fromStart ? 0 : vWidth - reach, idx * tooth, fromStart ? reach : vWidth,
            (idx + 1) * tooth, Path.Direction.CW);
      }
    }

    incomingSlide.clearTransitionMap();
    applyClip(incomingSlide, progress, clipPath, Region.Op.INTERSECT);

    // An exact comparison: the frame reports done only when progressAt returns exactly 1.0.
    return (progress == 1.0f);
  }

  @Override
  public boolean isOpaque() {
    return true;
  }
}
