/*
 * Builds one closed, stroked outline with a point at the middle of the left edge, slanted edges
 * out to x1 at the top and bottom, and a horizontal bar from x1 to the right edge between y2 and
 * y3. Adjustment 0 sets the bar's thickness as a fraction of h. Adjustment 1 sets x1 as a fraction
 * of s.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class LeftBracketRectShape extends TrigShapeGeometry
{

  private PathBuilder pathBuilder = new PathBuilder();

  @Override
  public final int getAdjustmentCount() {
    return 2;
  }

  @Override
  protected final int getDefaultAdjust(int i) {
    switch (i) {
      case 0:
      case 1:
        return 50000;
    }
    throw new IndexOutOfBoundsException(Integer.toString(i));
  }

  @Override
  protected final void computePaths() {
    final int h = rect.height();
    final int w = rect.width();
    final int s = Math.min(w, h);
    final int hd2 = h / 2;

    final float adj1 = adjustments[0];
    final float adj2 = adjustments[1];
    final float maxAdj1 = s == 0 ? 100000 : 100000 * w / s;
    final float dx2 = clamp(0, adj1, 100000);
    final float dx1 = s * clamp(0, adj2, maxAdj1) / 100000.0f;
    final float x1 = 0 + dx1;
    // Example with w=200, h=100 and the defaults: dx1=x1=50, dx3=25, y2=25 and y3=75.
    // x2=50-50*25/50=25, which is where the slanted top edge crosses y2, so the text box is
    // (25,25,200,75).
    final float dx3 = dx2 * h / 200000.0f;
    final float y2 = hd2 + 0 - dx3;
    final float y3 = hd2 + dx3 - 0;
    final float x2 = x1 + 0 - 0 - dx1 * y2 / hd2;

    textRect.set((int) x2, (int) y2, w, (int) y3);
    textRect.offset(rect.left, rect.top);
    pathBuilder.moveTo(0, hd2);
    pathBuilder.lineTo(x1, 0);
    pathBuilder.lineTo(x1, y2);
    pathBuilder.lineTo(w, y2);
    pathBuilder.lineTo(w, y3);
    pathBuilder.lineTo(x1, y3);
    pathBuilder.lineTo(x1, h);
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
