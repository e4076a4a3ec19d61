/*
 * Builds three paths in a 21600-unit design square mapped onto rect: a closed square border, a
 * vertical line at x=4236 and a horizontal line at y=4236. Both lines span the full square. The
 * two lines are open paths with pathModes set to -1, and all three paths are marked stroked. Text
 * goes in the region to the right of and below the lines.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class FrameCrossShape extends AngleShapeGeometry {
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
    float[] coords = new float[2];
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

    // MoveTo((0, 0))
    coords[0] = 0f; coords[1] = 0f;
    PathOps.moveTo(path, point, coords);

    // LineTo((0, 21600f))
    coords[0] = 0f; coords[1] = 21600f;
    PathOps.lineTo(path, point, coords, 2);
    
    // Relative LineTo((21600f, 0))
    coords[0] = 21600f; coords[1] = 0f;
    // The offset is taken from the point reached at (0,21600), which gives the bottom-right corner
    // (21600,21600).
    PathOps.relativeLineTo(path, point, coords);

    // LineTo((21600f, 0))
    coords[0] = 21600f; coords[1] = 0f;
    PathOps.lineTo(path, point, coords, 2);

    path.close();
    path.transform(matrix);
    paths[0] = path;

    Path path2 = new Path();

    // Reset so path2's start is measured from the origin, not from the square's last corner.
    point.set(0f, 0f);
    stroked[1] = true;

    // MoveTo((4236f, 0))
    coords[0] = 4236f; coords[1] = 0f;
    PathOps.moveTo(path2, point, coords);
    
    pathModes[1] = -1;
    // LineTo((4236f, 21600f))
    coords[0] = 4236f; coords[1] = 21600f;
    PathOps.lineTo(path2, point, coords, 2);

    path2.transform(matrix);
    paths[1] = path2;

    Path path3 = new Path();

    point.set(0f, 0f);
    stroked[2] = true;

    // MoveTo((0, 4236f))
    coords[0] = 0f; coords[1] = 4236f;
    PathOps.moveTo(path3, point, coords);
    
    pathModes[2] = -1;
    // LineTo((21600f, 4236f))
    coords[0] = 21600f; coords[1] = 4236f;
    PathOps.lineTo(path3, point, coords, 2);

    path3.transform(matrix);
    paths[2] = path3;

    // Text runs from 4236 on each axis, past both lines, to the far corner at 21600.
    textRect.set(
        (int) (scaleX * 4236f + translateX),
        (int) (scaleY * 4236f + translateY),
        (int) (scaleX * 21600f + translateX),
        (int) (scaleY * 21600f + translateY));
  }

  @Override
  public int getPathCount() {
    return 3;
  }

}
