/*
 * Draws one closed octagon on a 21600 by 21600 grid. Each corner of the square is cut by a
 * diagonal that starts adjustments[0] units from the corner along both edges. computePaths scales
 * the result onto rect and sets textRect to the grid box 2700 to 18900.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class BracketShape2 extends AngleShapeGeometry {

  @Override
  public int getAdjustmentCount() {
    return 1;
  }

  @Override
  protected int getDefaultAdjust(int index) {
    switch (index) {
      case 0: return  6326;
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
    // g0 mirrors dx1 from the far edge, so the default 6326 gives 15274. When dx1 is above 10800,
    // g0 is smaller than dx1 and the cut points pass each other.
    float g0 = 21600-dx1;
    float ix1 = 2700;
    float iy1 = 2700;
    float ix2 = 18900;
    float iy2 = 18900;
    
    Path p;

    {
      p = new Path();
      t.set(0, 0);
      stroked[0] = true;
      coords[0]=dx1;coords[1]=0;
      PathOps.moveTo(p, t, coords);
      coords[0]=0;coords[1]=dx1;
      coords[2]=0;coords[3]=g0;
      coords[4]=dx1;coords[5]=21600;
      coords[6]=g0;coords[7]=21600;
      coords[8]=21600;coords[9]=g0;
      coords[10]=21600;coords[11]=dx1;
      coords[12]=g0;coords[13]=0;
      // The start point and seven further vertices make eight corners, and those seven are the 14
      // floats passed here. close() draws the eighth edge back to (dx1, 0).
      PathOps.lineTo(p, t, coords, 14);
      p.close();
    }

    p.transform(m);
    paths[0] = p;
    textRect.set((int) (sx * ix1 + l), (int) (sy * iy1 + top),
                 (int) (sx * ix2 + l), (int) (sy * iy2 + top));
  }

}
