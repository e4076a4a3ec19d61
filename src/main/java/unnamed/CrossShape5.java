/*
 * Draws one fixed five-sided outline on a 21600 by 21600 grid, with no adjustments and its apex at
 * the top centre, and scales it onto rect. The text box starts at y 5077 and spans x 4200 to
 * 17400.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class CrossShape5 extends AngleShapeGeometry {

  @Override
  public int getAdjustmentCount() {
    return 0;
  }

  @Override
  protected int getDefaultAdjust(int index) {
    // This shape has no adjustments, so every index throws.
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
    float[] coords = new float[4];
    Matrix m = new Matrix();
    // shape coordinates use a 21600 x 21600 grid that is scaled onto rect
    float sx = 1.0F * rect.width() / 21600;
    float sy = 1.0F * rect.height() / 21600;
    float l = rect.left;
    float top = rect.top;

    m.preScale(sx, sy);
    m.postTranslate(l, top);

    float ix1 = 4200;
    float iy1 = 5077;
    float ix2 = 17400;
    float iy2 = 21600;
    
    Path p;

    {
      p = new Path();
      t.set(0, 0);
      stroked[0] = true;
      coords[0]=10800;coords[1]=0;
      PathOps.moveTo(p, t, coords);
      coords[0]=0;coords[1]=8259;
      coords[2]=4200;coords[3]=21600;
      PathOps.lineTo(p, t, coords, 4);
      coords[0]=13200;coords[1]=0;
      // This step goes through relativeLineTo, not lineTo. 4200 + 13200 = 17400, which matches
      // ix2, the right edge of the text box.
      PathOps.relativeLineTo(p, t, coords);
      coords[0]=21600;coords[1]=8259;
      PathOps.lineTo(p, t, coords, 2);
      p.close();
    }

    p.transform(m);
    paths[0] = p;
    textRect.set((int) (sx * ix1 + l), (int) (sy * iy1 + top),
                 (int) (sx * ix2 + l), (int) (sy * iy2 + top));
  }

}
