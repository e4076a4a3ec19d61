/*
 * Draws one closed eight-vertex arrow on a 21600 grid that points at the middle of the right edge
 * and has a notched tail. adjustments[0] sets the x where the head starts. adjustments[1] sets the
 * top of the shaft, mirrored as 21600 minus it for the bottom. The outline is scaled onto rect,
 * and textRect is derived from the notch and the shaft.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class TrapezoidShape5 extends AngleShapeGeometry {

  @Override
  public int getAdjustmentCount() {
    return 2;
  }

  @Override
  protected int getDefaultAdjust(int index) {
    switch (index) {
      case 0: return 16200;
      case 1: return  5400;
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
    float[] coords = new float[14];
    Matrix m = new Matrix();
    // shape coordinates use a 21600 x 21600 grid that is scaled onto rect
    float sx = 1.0F * rect.width() / 21600;
    float sy = 1.0F * rect.height() / 21600;
    float l = rect.left;
    float top = rect.top;

    m.preScale(sx, sy);
    m.postTranslate(l, top);

    float dx1 = adjustments[0];
    float dy1 = adjustments[1];
    float dx2 = 21600-dy1;
    // dx4 is the notch depth at y 10800. With the defaults it is (10800-5400)*(21600-16200)/10800
    // = 2700, so the text box spans x 2700 to 18900 and y 5400 to 16200.
    float dx4 = (10800-dy1)*(21600-dx1)/10800;
    float dy4 = 21600-dx4;
    float ix1 = dx4;
    float iy1 = dy1;
    float ix2 = dy4;
    float iy2 = dx2;
    
    Path p;

    {
      p = new Path();
      t.set(0, 0);
      stroked[0] = true;
      coords[0]=dx1;coords[1]=0;
      PathOps.moveTo(p, t, coords);
      coords[0]=dx1;coords[1]=dy1;
      coords[2]=0;coords[3]=dy1;
      coords[4]=dx4;coords[5]=10800;
      coords[6]=0;coords[7]=dx2;
      coords[8]=dx1;coords[9]=dx2;
      coords[10]=dx1;coords[11]=21600;
      coords[12]=21600;coords[13]=10800;
      PathOps.lineTo(p, t, coords, 14);
      p.close();
    }

    p.transform(m);
    paths[0] = p;
    textRect.set((int) (sx * ix1 + l), (int) (sy * iy1 + top),
                 (int) (sx * ix2 + l), (int) (sy * iy2 + top));
  }

}
