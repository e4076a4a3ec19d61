/*
 * Builds one closed path through four corners of a 21600-unit design square and scales it per axis
 * onto rect. The order bottom-right, bottom-left, top-right, top-left makes the two diagonal edges
 * cross at the centre (10800,10800). The result is two triangles that meet at that point.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class TrapezoidShape4 extends AngleShapeGeometry {
  @Override
  public int getAdjustmentCount() {
    return 0;
  }

  @Override
  protected int getDefaultAdjust(int id) {
    throw new IndexOutOfBoundsException(Integer.toString(id));
  }

  @Override
  protected boolean allowsHalfTurn() {
    return false;
  }

  @Override
  protected void computePaths() {
    PointF point = new PointF();
    float[] coords = new float[6];
    Matrix matrix = new Matrix();

    float scaleX = rect.width() / 21600f;
    float scaleY = rect.height() / 21600f;
    float translateX = rect.left;
    float translateY = rect.top;
    matrix.preScale(scaleX, scaleY);
    matrix.postTranslate(translateX, translateY);

    Path path = new Path();

    point.set(0f, 0f);
    stroked[0] = true;

    // MoveTo((21600f, 21600f))
    coords[0] = 21600f; coords[1] = 21600f;
    PathOps.moveTo(path, point, coords);

    // LineTo((0, 21600f), (21600f, 0), (0, 0))
    coords[0] = 0f; coords[1] = 21600f;
    coords[2] = 21600f; coords[3] = 0;
    coords[4] = 0; coords[5] = 0;
    // close() joins (0,0) back to (21600,21600), which forms the second diagonal.
    PathOps.lineTo(path, point, coords, 6);

    path.close();
    path.transform(matrix);
    paths[0] = path;

    // The text square is centred on the crossing point, and each side is half the design size.
    textRect.set(
        (int) (scaleX * 5400f + translateX),
        (int) (scaleY * 5400f + translateY),
        (int) (scaleX * 16200f + translateX),
        (int) (scaleY * 16200f + translateY));
  }

  @Override
  public int getPathCount() {
    return 1;
  }

}
