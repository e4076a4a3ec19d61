/*
 * Builds each frame's clip from lines of squares that grow together from their leading edges, then
 * clips the incoming slide to it. drawFrame reads the progress, lays the squares along the wipe
 * direction, offsets every other line by half a square, and returns true once progress reaches 1.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Region;

import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.transition.TransitionEffect;
import org.apache.poi.xslf.usermodel.transition.TransitionWithDirection;

/**
 * Checkerboard: the new slide fills in square by square, each row (or column) of squares set off
 * by half a square from the one before.
 */
public final class CheckerTransition extends BaseTransition {
  private static final int SQUARES = 8;
  private Integer direction;

  public CheckerTransition(TransitionEffect effect, AbstractSlide incomingSlide,
      AbstractSlide outgoingSlide, String speed) {
    super(incomingSlide, outgoingSlide, speed);

    direction = ((TransitionWithDirection) effect).getDirection();
    if (direction == null) {
      // Without a direction, 10 is used; only 11 runs the squares vertically.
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
    final boolean vertical = direction == 11;
    // along runs the way the squares fill, across the other way
    final float along = vertical ? vHeight : vWidth;
    final float across = vertical ? vWidth : vHeight;
    final float size = along / SQUARES;
    // For an 800 × 600 horizontal frame, size is 100 and there are ceil(600 / 100) = 6 lines.
    final int lines = (int) Math.ceil(across / size);

    for (int line = 0; line < lines; line++) {
      final float offset = (line % 2) * size / 2;
      for (int idx = -1; idx < SQUARES; idx++) {
        final float start = idx * size + offset;
        final float end = start + size * progress;
        if (vertical) {
          clipPath.addRect(line * size, start, (line + 1) * size, end, Path.Direction.CW);
        } else {
          clipPath.addRect(start, line * size, end, (line + 1) * size, Path.Direction.CW);
        }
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
