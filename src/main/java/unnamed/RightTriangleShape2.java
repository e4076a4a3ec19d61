/*
 * Builds one closed four-sided outline in a 21600-unit design square. The top edge spans x 4321 to
 * 21600 and the bottom edge spans x 0 to 17204, so both sides slant. The outline is scaled per
 * axis onto rect, with no adjustments.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class RightTriangleShape2 extends AngleShapeGeometry {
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

    // MoveTo((4321, 0))
    coords[0] = 4321f; coords[1] = 0f;
    PathOps.moveTo(path, point, coords);

    // LineTo((21600f, 0), (17204f, 21600f), (0, 21600f))
    coords[0] = 21600f; coords[1] = 0f;
    coords[2] = 17204f; coords[3] = 21600f;
    coords[4] = 0f; coords[5] = 21600f;
    // The count 6 covers three corners; close() draws the left slant from (0,21600) back up to
    // (4321,0).
    PathOps.lineTo(path, point, coords, 6);

    path.close();
    path.transform(matrix);
    paths[0] = path;

    // Text takes the x range 4321 to 17204, where the top and bottom edges overlap, over the full
    // height.
    textRect.set(
        (int) (scaleX * 4321f + translateX),
        (int) (scaleY * 0f + translateY),
        (int) (scaleX * 17204f + translateX),
        (int) (scaleY * 21600f + translateY));
  }

  @Override
  public int getPathCount() {
    return 1;
  }

}
