/*
 * Builds one closed four-sided path through the edge midpoints of a 21600-unit design square,
 * forming a diamond with straight edges. The path is scaled per axis onto rect. No adjustments are
 * taken.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class TriangleShape3 extends AngleShapeGeometry {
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

    // MoveTo((10800f, 0))
    coords[0] = 10800f; coords[1] = 0f;
    PathOps.moveTo(path, point, coords);

    // LineTo((0, 10800f), (10800f, 21600f), (21600f, 10800f))
    coords[0] = 0f; coords[1] = 10800f;
    coords[2] = 10800f; coords[3] = 21600f;
    coords[4] = 21600f; coords[5] = 10800f;
    // The count 6 covers the three corners after the start; close() draws the last edge back to
    // (10800,0).
    PathOps.lineTo(path, point, coords, 6);

    path.close();
    path.transform(matrix);
    paths[0] = path;

    // (5400,5400) lies on the edge from (10800,0) to (0,10800) because 5400+5400=10800, so all
    // four text corners sit on the diamond's edges.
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
