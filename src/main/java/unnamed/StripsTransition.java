/*
 * Reveals the incoming slide through a staircase-edged triangle that grows from one corner of the
 * view, with its steps laid on a 20-by-20 grid of strips. Each frame turns progress into a strip
 * count, traces the staircase into a clip path with appendStrip and clips the incoming slide with
 * INTERSECT. Direction 2 starts at the top-left corner, 0 at the top-right, 3 at the bottom-left
 * and 1, the default, at the bottom-right.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Region;

import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.transition.Strips;
import org.apache.poi.xslf.usermodel.transition.TransitionEffect;

/**
 * Vertical/horizontal/diagonal strips
 * 
 */
public final class StripsTransition extends BaseTransition {
  private Strips stripsEffect;
  private int stripWidth;

  public StripsTransition(TransitionEffect effect, AbstractSlide incomingSlide, AbstractSlide outgoingSlide,
      String entryName) {
    super(incomingSlide, outgoingSlide, entryName);

    stripsEffect = (Strips) effect;
  }

  /**
   * Walks |endY - curY| steps from grid cell (curX, curY), each step going one strip vertically
   * and then one strip horizontally toward the end cell. Cells become pixels through stripWidth
   * minus the offsets, so drawFrame must set stripWidth before calling this.
   */
  private void appendStrip(int curX, int curY, int endX, int endY, Path clipPath, int xOffset,
      int yOffset) {
    int signX = (int) Math.signum(endX - curX);
    int signY = (int) Math.signum(endY - curY);
    int stripY = curY;

    for (int idx = 0; idx < Math.abs(endY - curY); idx++) {
      clipPath.lineTo((curX * stripWidth) - xOffset, ((stripY + signY) * stripWidth) - yOffset);
      clipPath.lineTo(((curX + signX) * stripWidth) - xOffset,
          ((stripY + signY) * stripWidth) - yOffset);

      curX += signX;
      stripY += signY;
    }
  }

  @Override
  public boolean needsBothSlides() {
    return true;
  }

  @Override
  public boolean drawFrame(long millis, float vWidth, float vHeight) {
    float progress = progressAt(millis);
    Path clipPath = new Path();

    int dir =
        (stripsEffect.getDirection() != null ? stripsEffect.getDirection().intValue()
            : 1);

    // Twenty strips span about width plus height, so at full progress the staircase diagonal x + y
    // = 20 * stripWidth reaches the far corner. For example, 800 by 600 gives strips of 70 pixels.
    stripWidth = (int) (vWidth + vHeight) / 20;
    int barsAt = Math.round(20 * progress);

    switch (dir) {
      case 2:
        clipPath.moveTo(0, 0);
        clipPath.rLineTo(stripWidth * barsAt, 0);
        appendStrip(barsAt, 0, 0, barsAt, clipPath, 0, 0);
        clipPath.lineTo(0, 0);
        break;

      case 0:
        // Shifts the grid so that its right edge falls on vWidth instead of on x = 20 *
        // stripWidth.
        int xOffset = (int) ((20 * stripWidth) - vWidth);
        clipPath.moveTo(vWidth, 0);
        clipPath.lineTo(stripWidth * (20 - barsAt) - xOffset, 0);
        appendStrip(20 - barsAt, 0, 20, 20, clipPath, xOffset, 0);
        clipPath.lineTo(vWidth, 0);
        break;

      case 3:
        int yOffset = (int) ((20 * stripWidth) - vHeight);
        clipPath.moveTo(0, vHeight);
        clipPath.rLineTo(stripWidth * barsAt, 0);
        appendStrip(barsAt, 20, 0, 20 - barsAt, clipPath, 0, yOffset);
        clipPath.lineTo(0, vHeight);
        break;

      case 1:
        xOffset = (int) ((20 * stripWidth) - vWidth);
        yOffset = (int) ((20 * stripWidth) - vHeight);
        clipPath.moveTo(vWidth, vHeight);
        clipPath.lineTo(stripWidth * (20 - barsAt) - xOffset, vHeight);
        appendStrip(20 - barsAt, 20, 20, 20 - barsAt, clipPath, xOffset, yOffset);
        clipPath.lineTo(vWidth, vHeight);
        break;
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
