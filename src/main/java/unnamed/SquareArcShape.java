/*
 * Builds one closed outline with rounded corners whose size comes from adjustments[0], which
 * defaults to 2700 design units. Unlike the fixed shapes, it scales both axes by the smaller
 * ratio, so x and y share one scale. Each design coordinate passes through stretchCoordinate
 * together with the rect's size in design units. The outline and the text rect use the same scale
 * and offset.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class SquareArcShape extends AngleShapeGeometry {
  @Override
  public int getAdjustmentCount() {
    return 1;
  }

  @Override
  protected int getDefaultAdjust(int id) {
    switch (id) {
      // Id 0 is the single adjustment counted above; any other id throws.
      case 0: return 2700;
    }
    throw new IndexOutOfBoundsException(Integer.toString(id));
  }

  @Override
  protected boolean allowsHalfTurn() {
    return true;
  }

  @Override
  protected void computePaths() {
    PointF point = new PointF();
    float[] coords = new float[2];
    Matrix matrix = new Matrix();

    float scale = Math.min(
        rect.width() / 21600f,
        rect.height() / 21600f);
    // These give the rect size in design units; for a 432x216 rect the scale is 0.01, so width is
    // 43200 and height is 21600.
    float width = rect.width() / scale;
    float height = rect.height() / scale;
    float translateX = rect.left;
    float translateY = rect.top;
    matrix.preScale(scale, scale);
    matrix.postTranslate(translateX, translateY);

    float ahadj = adjustments[0];
    // With the default 2700, y1 = 18900 and cut = 2929*2700/10000 ≈ 790.8, so x1 ≈ 20809.2; 0.2929
    // is about 1 − 1/√2.
    float y1 = 21600f - ahadj;
    float cut = 2929f * ahadj/10000f;
    float x1 = 21600f - cut;

    Path path = new Path();

    point.set(0f, 0f);
    stroked[0] = true;

    // MoveTo((ahadj, 0))
    coords[0] = stretchCoordinate(ahadj, width); coords[1] = stretchCoordinate(0f, height);
    PathOps.moveTo(path, point, coords);

    // QuadrantX((0, ahadj))
    coords[0] = stretchCoordinate(0f, width); coords[1] = stretchCoordinate(ahadj, height);
    PathOps.quadrantX(path, point, coords, 2);

    // LineTo((0, y1))
    coords[0] = stretchCoordinate(0f, width); coords[1] = stretchCoordinate(y1, height);
    PathOps.lineTo(path, point, coords, 2);

    // QuadrantY((ahadj, 21600f))
    coords[0] = stretchCoordinate(ahadj, width); coords[1] = stretchCoordinate(21600f, height);
    PathOps.quadrantY(path, point, coords, 2);

    // LineTo((y1, 21600f))
    coords[0] = stretchCoordinate(y1, width); coords[1] = stretchCoordinate(21600f, height);
    PathOps.lineTo(path, point, coords, 2);

    // QuadrantX((21600f, y1))
    coords[0] = stretchCoordinate(21600f, width); coords[1] = stretchCoordinate(y1, height);
    PathOps.quadrantX(path, point, coords, 2);

    // LineTo((21600f, ahadj))
    coords[0] = stretchCoordinate(21600f, width); coords[1] = stretchCoordinate(ahadj, height);
    PathOps.lineTo(path, point, coords, 2);

    // QuadrantY((y1, 0))
    coords[0] = stretchCoordinate(y1, width); coords[1] = stretchCoordinate(0f, height);
    PathOps.quadrantY(path, point, coords, 2);

    path.close();
    path.transform(matrix);
    paths[0] = path;

    float inset = cut;
    // The text rect is inset by cut on both axes, and both of its corners go through
    // stretchCoordinate and the same scale and offset as the matrix.
    textRect.set(
        (int) (stretchCoordinate(inset, width) * scale + translateX),
        (int) (stretchCoordinate(inset, height) * scale + translateY),
        (int) (stretchCoordinate(x1, width) * scale + translateX),
        (int) (stretchCoordinate(x1, height) * scale + translateY));
  }

  @Override
  public int getPathCount() {
    return 1;
  }
}
