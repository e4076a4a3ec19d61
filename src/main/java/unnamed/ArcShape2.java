/*
 * Builds one closed four-sided outline on a 21600 by 21600 grid. The top edge starts
 * adjustments[0] units in from the left, and the bottom edge ends the same distance short of the
 * right, which makes a parallelogram. computePaths scales it onto rect through a matrix and fills
 * paths[0] and textRect.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ArcShape2 extends AngleShapeGeometry {

  @Override
  public int getAdjustmentCount() {
    return 1;
  }

  @Override
  protected int getDefaultAdjust(int index) {
    switch (index) {
      case 0: return  3600;
    }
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
    float[] coords = new float[6];
    Matrix m = new Matrix();
    // shape coordinates use a 21600 x 21600 grid that is scaled onto rect
    float sx = 1.0F * rect.width() / 21600;
    float sy = 1.0F * rect.height() / 21600;
    float l = rect.left;
    float top = rect.top;

    // preScale followed by postTranslate maps a grid point (x, y) to (x*sx + l, y*sy + top). For a
    // rect 216 pixels wide, sx is 0.01, so x = 10800 lands 108 pixels right of l.
    m.preScale(sx, sy);
    m.postTranslate(l, top);

    float dx1 = adjustments[0];
    float ix1 = 3600;
    float iy1 = 1800;
    float ix2 = 18000;
    float iy2 = 19800;
    
    Path p;

    {
      p = new Path();
      t.set(0, 0);
      stroked[0] = true;
      coords[0]=dx1;coords[1]=0;
      PathOps.moveTo(p, t, coords);
      coords[0]=0;coords[1]=21600;
      coords[2]=21600-dx1;coords[3]=21600;
      coords[4]=21600;coords[5]=0;
      PathOps.lineTo(p, t, coords, 6);
      p.close();
    }

    p.transform(m);
    paths[0] = p;
    textRect.set((int) (sx * ix1 + l), (int) (sy * iy1 + top),
                 (int) (sx * ix2 + l), (int) (sy * iy2 + top));
  }

}
