/*
 * Reveals the incoming slide through a grid of squares, 32 across, added to a clip path in a
 * shuffled order that is fixed on the first frame; the share of squares shown follows progress.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Region;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.poi.xslf.usermodel.AbstractSlide;

/**
 * Dissolve: the new slide shows through small squares in random order.
 */
public final class DissolveTransition extends BaseTransition {
  private static final int COLUMNS = 32;
  /** Square indices in the order they show; made on the first frame. */
  private List<Integer> order;

  public DissolveTransition(AbstractSlide incomingSlide, AbstractSlide outgoingSlide, String speed) {
    super(incomingSlide, outgoingSlide, speed);
  }

  @Override
  public boolean needsBothSlides() {
    return true;
  }

  @Override
  public boolean drawFrame(long millis, float vWidth, float vHeight) {
    final float progress = progressAt(millis);
    final float size = vWidth / COLUMNS;
    // Rows are rounded up so a partly covered bottom strip still gets squares: a width of 320 and
    // a height of 245 give a size of 10 and 25 rows.
    final int rows = (int) Math.ceil(vHeight / size);

    if (order == null) {
      order = new ArrayList<Integer>();
      for (int idx = 0; idx < COLUMNS * rows; idx++) {
        order.add(Integer.valueOf(idx));
      }
      Collections.shuffle(order);
    }

    final Path clipPath = new Path();
    // The count is truncated, so 800 squares at progress 0.5 show 400; all of them show only at
    // progress 1.
    final int shown = (int) (order.size() * progress);
    for (int idx = 0; idx < shown; idx++) {
      final int square = order.get(idx).intValue();
      // The index is read row by row: square 70 lies in column 6, row 2.
      final float left = (square % COLUMNS) * size;
      final float top = (square / COLUMNS) * size;
      clipPath.addRect(left, top, left + size, top + size, Path.Direction.CW);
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
