/*
 * Builds one closed outline through the four edge midpoints of a 21600-unit design square, joined
 * by quadrant steps. It is mapped onto rect with separate scaling per axis. No adjustments are
 * taken, so the geometry is fixed.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class DiamondShape5 extends AngleShapeGeometry {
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
    float[] coords = new float[8];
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

    // QuadrantX((0, 10800f), (10800f, 21600f), (21600f, 10800f), (10800f, 0))
    coords[0] = 0f; coords[1] = 10800f;
    coords[2] = 10800f; coords[3] = 21600f;
    coords[4] = 21600f; coords[5] = 10800f;
    coords[6] = 10800f; coords[7] = 0;
    // The count 8 covers all four points filled above; the last one returns to the start at
    // (10800,0).
    PathOps.quadrantX(path, point, coords, 8);

    path.close();
    path.transform(matrix);
    paths[0] = path;

    // 3163 and 18437 are about 10800 ∓ 10800/√2 (10800 ∓ 7637), placing the text square's corners
    // at the 45-degree points around the centre.
    textRect.set(
        (int) (scaleX * 3163f + translateX),
        (int) (scaleY * 3163f + translateY),
        (int) (scaleX * 18437f + translateX),
        (int) (scaleY * 18437f + translateY));
  }

  @Override
  public int getPathCount() {
    return 1;
  }

}
