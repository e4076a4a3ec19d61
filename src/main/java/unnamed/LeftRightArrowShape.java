/*
 * Builds one closed, stroked hexagon spanning the rect, with points at the left and right
 * midpoints joined to a central band between dy1 and dy3. Adjustment 0, bounded by maxAdj1, sets
 * how far in from each side the band starts. Adjustment 1 sets the band's half-height dy2 through
 * scaledSin at 60 degrees.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class LeftRightArrowShape extends TrigShapeGeometry
{

  private PathBuilder pathBuilder = new PathBuilder();

  @Override
  public final int getAdjustmentCount() {
    return 2;
  }
  
  @Override
  protected final int getDefaultAdjust(final int index) {
    switch (index) {
      case 0:
        return 25000;
      case 1:
        return 115470;
    }
    throw new IndexOutOfBoundsException(Integer.toString(index));
  }

  @Override
  protected final void computePaths() {
    final int h = rect.height();
    final int w = rect.width();
    final int s = Math.min(w, h);
    final int hd2 = h / 2;

    final float adj1 = adjustments[0];
    final float adj2 = adjustments[1];
    final float maxAdj1 = s == 0 ? 50000 : 50000 * w / s;
    final float x2 = clamp(0, adj1, maxAdj1);
    final float dx2 = s * x2 / 100000.0f;
    final float x6 = w + 0 - dx2;
    // 3600000 is 60 degrees
    final float dy2 = scaledSin(hd2 * adj2 / 100000.0f, 3.6E06f);
    final float dy1 = hd2 + 0 - dy2;
    final float dy3 = hd2 + dy2 - 0;
    // fa uses one of two linear formulas, chosen by whether x2 exceeds half of maxAdj1. With
    // w=200, h=100 and the defaults, maxAdj1=100000, x2=25000, a=0 and
    // fa=25000/(-50000)*2/(-1)+2=3, giving a text box of (25,12,175,87). With x2=75000 the other
    // branch gives fa=5.5.
    final float en = -1 * maxAdj1 / 2.0f;
    final float a = ((x2 + en) - 0) > 0 ? en : 0;
    final float fa = (x2 + a) / en * (((x2 + en) - 0) > 0 ? 3 : 2) / (float) -1 + (((x2 + en) - 0) > 0 ? 4 : 2);
    final float xa = w + 0 - w * fa / 24.0f;
    final float ya = h + 0 - h * fa / 24.0f;
    textRect.set((int) (w * fa / 24.0f), (int) (h * fa / 24.0f), (int) xa, (int) ya);
    textRect.offset(rect.left, rect.top);
    pathBuilder.moveTo(0, hd2);
    pathBuilder.lineTo(dx2, dy1);
    pathBuilder.lineTo(x6, dy1);
    pathBuilder.lineTo(w, hd2);
    pathBuilder.lineTo(x6, dy3);
    pathBuilder.lineTo(dx2, dy3);
    pathBuilder.close();

    final Path path = pathBuilder.build();
    path.offset(rect.left, rect.top);

    paths[0] = path;
    stroked[0] = true;
    pathModes[0] = Path.Direction.CW.ordinal();
  }

  @Override
  protected final boolean usesAnchor() {
    return false;
  }

  @Override
  public final int getPathCount() {
    return 1;
  }

}
