/*
 * Reveals the incoming slide one-pixel bar at a time in random order. Each frame adds enough newly
 * chosen bars that the revealed share matches progress, then clips the incoming slide to the union
 * of all revealed bars. Bars span the width for direction 10, the default, and the height for 11.
 * barsDrawn and barFlags carry over between frames, so one instance serves a single run of the
 * transition.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Region;

import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.transition.RandomBar;
import org.apache.poi.xslf.usermodel.transition.TransitionEffect;

/**
 * Draw bars in random order
 * 
 */
public final class RandomBarTransition extends BaseTransition {
  /**
   * Running total of revealed bars, subtracted from the target count to find how many to add in
   * each frame.
   */
  private int barsDrawn;
  private boolean[] barFlags;
  private Integer direction;

  public RandomBarTransition(TransitionEffect effect, AbstractSlide incomingSlide,
      AbstractSlide outgoingSlide, String entryName) {
    super(incomingSlide, outgoingSlide, entryName);

    direction = ((RandomBar) effect).getDirection();
    if (direction == null) {
      direction = 10;
    }
  }

  @Override
  public boolean needsBothSlides() {
    return true;
  }

  @Override
  public boolean drawFrame(long time, float vWidth, float vHeight) {
    int barLength = 1;
    float progress = progressAt(time);
    int barCount =
        (int) (direction == 10 ? (vHeight / barLength) : (vWidth / barLength));

    if (barFlags == null) {
      // Sized from the first frame's dimensions only; later frames reuse this array even if the
      // view size changes.
      barFlags = new boolean[barCount];
      for (int idx = 0; idx < barFlags.length; idx++) {
        barFlags[idx] = false;
      }
    }

    // show so many more bars this frame.
    int bars = (int) ((barCount * progress) - barsDrawn);
    barsDrawn += bars;
    for (int idx = 0; idx < bars; idx++) {
      // Random start, then a wrap-around scan to the first unrevealed bar, so each pick lands on a
      // new bar while any remain.
      int startIdx = (int) (Math.random() * barFlags.length);

      for (int jdx = 0; jdx < barFlags.length; jdx++) {
        int useIdx = ((jdx + startIdx) % barFlags.length);
        if (!barFlags[useIdx]) {
          barFlags[useIdx] = true;
          break;
        }
      }
    }

    Path clipPath = new Path();
    for (int idx = 0; idx < barFlags.length; idx++) {
      if (barFlags[idx]) {
        if (direction == 10) {
          clipPath.moveTo(0, idx * barLength);
          clipPath.addRect(0, idx * barLength, vWidth, (idx + 1) * barLength, Path.Direction.CW);
        } else if (direction == 11) {
          clipPath.moveTo(idx * barLength, 0);
          clipPath.addRect(idx * barLength, 0, (idx + 1) * barLength, vHeight, Path.Direction.CW);
        }
      }
    }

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
