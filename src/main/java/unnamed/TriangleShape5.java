/*
 * Builds one closed outline with no adjustments. Its steps are the grid corners (0, 0) and (0,
 * 21600), a relativeLineTo step of (21600, 0), and then (21600, 0). The outline is scaled onto
 * rect, and textRect is the whole rect.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class TriangleShape5 extends AngleShapeGeometry {

  @Override
  public int getAdjustmentCount() {
    return 0;
  }

  @Override
  protected int getDefaultAdjust(int index) {
    // There are no adjustments, so every index throws.
    throw new IndexOutOfBoundsException(Integer.toString(index));
  }

  @Override
  public int getPathCount() {
    return 1;
  }

  @Override
  protected boolean allowsHalfTurn() {
    return false;
  }

  @Override
  protected void computePaths() {
    PointF t = new PointF();
    float[] coords = new float[2];
    Matrix m = new Matrix();
    // shape coordinates use a 21600 x 21600 grid that is scaled onto rect
    float sx = 1.0F * rect.width() / 21600;
    float sy = 1.0F * rect.height() / 21600;
    float l = rect.left;
    float top = rect.top;

    m.preScale(sx, sy);
    m.postTranslate(l, top);
    
    Path p;

    {
      p = new Path();
      t.set(0, 0);
      stroked[0] = true;
      coords[0]=0;coords[1]=0;
      PathOps.moveTo(p, t, coords);
      coords[0]=0;coords[1]=21600;
      PathOps.lineTo(p, t, coords, 2);
      coords[0]=21600;coords[1]=0;
      PathOps.relativeLineTo(p, t, coords);
      coords[0]=21600;coords[1]=0;
      PathOps.lineTo(p, t, coords, 2);
      p.close();
    }

    p.transform(m);
    paths[0] = p;
    // textRect is copied straight from rect, so neither the grid mapping nor the int truncation
    // applies to it.
    textRect.set(rect);
  }

}
