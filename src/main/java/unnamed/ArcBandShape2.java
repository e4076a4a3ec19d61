/*
 * Fills paths[0] with a closed outline and paths[1] with an open curve. Both are drawn in a
 * 21600-unit design square and then mapped onto rect. The outline runs from top center down the
 * left side, round the bottom through a two-point quadrant step, up the right side and back to the
 * top. The curve runs from (0,3391) through (10800,6782) to (21600,3391). Each axis scales
 * separately, so the figure stretches to fill rect.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ArcBandShape2 extends AngleShapeGeometry {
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
    // A design x maps to x*scaleX + rect.left; for a rect 216 wide at left 10, the value 10800
    // lands at 118.
    matrix.postTranslate(translateX, translateY);

    Path path = new Path();

    point.set(0f, 0f);
    stroked[0] = true;

    // MoveTo((10800f, 0))
    coords[0] = 10800f; coords[1] = 0f;
    PathOps.moveTo(path, point, coords);

    // QuadrantX((0, 3391))
    coords[0] = 0f; coords[1] = 3391f;
    PathOps.quadrantX(path, point, coords, 2);

    // LineTo((0, 18209))
    coords[0] = 0f; coords[1] = 18209f;
    PathOps.lineTo(path, point, coords, 2);
    
    // QuadrantY((10800, 21600), (21600, 18209))
    coords[0] = 10800f; coords[1] = 21600f;
    coords[2] = 21600f; coords[3] = 18209f;
    PathOps.quadrantY(path, point, coords, 4);

    // LineTo((21600, 3391))
    coords[0] = 21600f; coords[1] = 3391f;
    PathOps.lineTo(path, point, coords, 2);
    
    // QuadrantY((10800, 0))
    coords[0] = 10800f; coords[1] = 0f;
    PathOps.quadrantY(path, point, coords, 2);

    path.close();
    path.transform(matrix);
    paths[0] = path;

    Path path2 = new Path();

    // Reset so the second path's steps start from the origin rather than from where the first path
    // ended.
    point.set(0f, 0f);
    stroked[1] = true;

    // MoveTo((0, 3391))
    coords[0] = 0f; coords[1] = 3391f;
    PathOps.moveTo(path2, point, coords);
    
    pathModes[1] = -1;
    
    // QuadrantY((10800, 6782), (21600, 3391))
    coords[0] = 10800f; coords[1] = 6782f;
    coords[2] = 21600f; coords[3] = 3391f;
    PathOps.quadrantY(path2, point, coords, 4);

    path2.transform(matrix);
    paths[1] = path2;

    // Text lies between 6782, the inner curve's low point, and 18209, where the bottom curves
    // begin.
    textRect.set(
        (int) (scaleX * 0f + translateX),
        (int) (scaleY * 6782f + translateY),
        (int) (scaleX * 21600f + translateX),
        (int) (scaleY * 18209f + translateY));
  }

  @Override
  public int getPathCount() {
    return 2;
  }

}
