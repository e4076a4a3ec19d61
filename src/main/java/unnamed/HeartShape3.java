/*
 * Builds one closed outline in a 21600-unit design square. Its top and bottom edges are flat from
 * x=3567 to 17955, its right side is rounded by four cubic curves, and its left side comes to a
 * point at (0,10827). The outline is mapped onto rect with separate scaling per axis, and text
 * spans the flat middle band.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class HeartShape3 extends AngleShapeGeometry {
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

    // MoveTo((17955, 0))
    coords[0] = 17955f; coords[1] = 0f;
    PathOps.moveTo(path, point, coords);

    // Relative CubicTo((862, 282), (1877, 1410), (2477, 3045))
    coords[0] = 862f; coords[1] = 282f;
    coords[2] = 1877f; coords[3] = 1410f;
    coords[4] = 2477f; coords[5] = 3045f;
    // As a relative step this ends at (17955+2477, 0+3045) = (20432,3045), which is where the next
    // absolute curve starts.
    PathOps.relativeCubicTo(path, point, coords);

    // CubicTo((21035, 5357), (21372, 7895), (21597, 10827))
    coords[0] = 21035f; coords[1] = 5357f;
    coords[2] = 21372f; coords[3] = 7895f;
    coords[4] = 21597f; coords[5] = 10827f;
    PathOps.cubicTo(path, point, coords, 6);

    // Relative CubicTo((-225, 2763), (-562, 5300), (-1165, 7613))
    coords[0] = -225f; coords[1] = 2763f;
    coords[2] = -562f; coords[3] = 5300f;
    coords[4] = -1165f; coords[5] = 7613f;
    // Starting from (21597,10827), this ends at (21597-1165, 10827+7613) = (20432,18440).
    PathOps.relativeCubicTo(path, point, coords);

    // CubicTo((19832, 20132), (18817, 21260), (17955, 21597))
    coords[0] = 19832f; coords[1] = 20132f;
    coords[2] = 18817f; coords[3] = 21260f;
    coords[4] = 17955f; coords[5] = 21597f;
    PathOps.cubicTo(path, point, coords, 6);
    
    // Relative LineTo((-14388, 0))
    coords[0] = -14388f; coords[1] = 0;
    // From (17955,21597) this reaches (3567,21597), the bottom-left end of the flat edge.
    PathOps.relativeLineTo(path, point, coords);
    
    // LineTo((0, 10827), (3567, 0))
    coords[0] = 0f; coords[1] = 10827f;
    coords[2] = 3567f; coords[3] = 0;
    PathOps.lineTo(path, point, coords, 4);

    path.close();
    path.transform(matrix);
    paths[0] = path;

    // Text takes the x span 3567 to 17955, where the top and bottom edges are flat, over the full
    // height.
    textRect.set(
        (int) (scaleX * 3567f + translateX),
        (int) (scaleY * 0f + translateY),
        (int) (scaleX * 17955f + translateX),
        (int) (scaleY * 21600f + translateY));
  }

  @Override
  public int getPathCount() {
    return 1;
  }

}
