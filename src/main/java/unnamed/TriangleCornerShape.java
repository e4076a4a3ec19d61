/*
 * Builds one closed, stroked outline inside the right triangle (0,0), (w,0), (0,h). Its diagonal
 * is cut by a horizontal edge at y1 and a vertical edge at dx1, which meet at (dx1,y1). Adjustment
 * 1 sets dx1 and adjustment 0 sets y1, each as a fraction of s, and the text box is the whole
 * rect.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class TriangleCornerShape extends TrigShapeGeometry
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
        return 33333;
    }
    throw new IndexOutOfBoundsException(Integer.toString(i));
  }

  @Override
  protected final void computePaths() {
    final int h = rect.height();
    final int w = rect.width();
    final int s = Math.min(w, h);

    final float adj1 = adjustments[0];
    final float adj2 = adjustments[1];
    final float x1 = clamp(0, adj2, s == 0 ? 0 : w * 100000 / s);
    final float dx1 = s * x1 / 100000.0f;
    // The bound keeps dy1 no greater than dy2, so the cut's corner stays inside the triangle. For
    // example, w=200, h=100 and the defaults give dx1=33.3, dy2=83.3, dy1=33.3 and dx2=133.3, and
    // both (dx2,y1) and (dx1,dy2) lie on the diagonal.
    final float dy1 = s * clamp(0, adj1, (h + 0 - h * dx1 / w) * 100000.0f / s) / 100000.0f;
    final float y1 = 0 + dy1;
    final float dy2 = h + 0 - h * dx1 / w;
    final float dx2 = w + 0 - w * dy1 / h;

    textRect.set(0, 0, w, h);
    textRect.offset(rect.left, rect.top);

    pathBuilder.moveTo(0, 0);
    pathBuilder.lineTo(w, 0);
    pathBuilder.lineTo(dx2, y1);
    pathBuilder.lineTo(dx1, y1);
    pathBuilder.lineTo(dx1, dy2);
    pathBuilder.lineTo(0, h);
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
