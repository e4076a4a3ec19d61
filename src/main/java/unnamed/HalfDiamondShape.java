/*
 * Builds one closed triangle with its apex at top center (10800,0) and its base along the bottom
 * edge of a 21600-unit design square. The triangle is scaled per axis onto rect. No adjustments
 * are taken.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class HalfDiamondShape extends AngleShapeGeometry {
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

    // LineTo((21600f, 21600f), (0, 21600f))
    coords[0] = 21600f; coords[1] = 21600f;
    coords[2] = 0f; coords[3] = 21600f;
    // The count 4 covers both base corners; close() then draws the left edge back up to the apex.
    PathOps.lineTo(path, point, coords, 4);

    path.close();
    path.transform(matrix);
    paths[0] = path;

    // (5400,10800) and (16200,10800) are the midpoints of the slanted sides, so the text square
    // fits just under them and rests on the base.
    textRect.set(
        (int) (scaleX * 5400f + translateX),
        (int) (scaleY * 10800f + translateY),
        (int) (scaleX * 16200f + translateX),
        (int) (scaleY * 21600f + translateY));
  }

  @Override
  public int getPathCount() {
    return 1;
  }

}
