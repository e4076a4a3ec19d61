/*
 * Builds one closed outline in a 21600-unit design square. Its left half has square corners, and
 * its right half is rounded by a quadrant step from top center through (21600,10800) to bottom
 * center. The outline is scaled per axis onto rect, and no adjustments are taken.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ParallelogramShape2 extends AngleShapeGeometry {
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
    float[] coords = new float[4];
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

    // QuadrantX((21600f, 10800f), (10800f, 21600f))
    coords[0] = 21600f; coords[1] = 10800f;
    coords[2] = 10800f; coords[3] = 21600f;
    PathOps.quadrantX(path, point, coords, 4);

    // LineTo((0, 21600f), (0, 0))
    coords[0] = 0f; coords[1] = 21600f;
    coords[2] = 0f; coords[3] = 0f;
    // The path ends at (0,0); close() then runs the top edge back to (10800,0).
    PathOps.lineTo(path, point, coords, 4);

    path.close();
    path.transform(matrix);
    paths[0] = path;

    // Text starts at the left edge. 3163 and 18437 are 10800 ∓ about 7637 (10800/√2), which keeps
    // the right side within the rounded half.
    textRect.set(
        (int) (scaleX * 0f + translateX),
        (int) (scaleY * 3163f + translateY),
        (int) (scaleX * 18437f + translateX),
        (int) (scaleY * 18437f + translateY));
  }

  @Override
  public int getPathCount() {
    return 1;
  }

}
