/*
 * Builds one path of three closed subpaths from one adjustment. The first is an outer curve
 * through the four edge midpoints of the 21600 grid. The other two are arcs within the box inset
 * by adjustments[0] on every side, with end points from a square-root construction. computePaths
 * scales all three onto rect and sets textRect to the fixed box 3163 to 18437.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class MoonShape extends AngleShapeGeometry {

  @Override
  public int getAdjustmentCount() {
    return 1;
  }

  @Override
  protected int getDefaultAdjust(int index) {
    switch (index) {
      case 0: return 2700;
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
    float[] coords = new float[8];
    Matrix m = new Matrix();
    // shape coordinates use a 21600 x 21600 grid that is scaled onto rect
    float sx = 1.0F * rect.width() / 21600;
    float sy = 1.0F * rect.height() / 21600;
    float l = rect.left;
    float top = rect.top;

    m.preScale(sx, sy);
    m.postTranslate(l, top);

    float dx1 = adjustments[0];
    float g1 = 21600-2*dx1;
    float g2 = g1*g1;
    float g3 = dx1*dx1;
    // With the default 2700, g1 = 16200, g4 = sqrt((262440000 - 7290000) / 8) ≈ 5647.5 and g5 =
    // sqrt(911250) ≈ 954.6. g4 stays real only while dx1 is at most 7200, the point where g2
    // equals g3.
    float g4 = (float) Math.sqrt((g2-g3)/8);
    float g5 = (float) Math.sqrt(g3/8);
    float g6 = g4-g5;
    float g7 = g4+g5;
    float g8 = 10800-g6;
    float g9 = 10800+g6;
    float g10 = 10800-g7;
    float g11 = 10800+g7;
    float g12 = 21600-dx1;
    float ox1 = dx1;
    float oy1 = dx1;
    float ox2 = g12;
    float oy2 = g12;
    float ix1 = 3163;
    float iy1 = 3163;
    float ix2 = 18437;
    float iy2 = 18437;
    
    Path p;

    {
      p = new Path();
      t.set(0, 0);
      stroked[0] = true;
      coords[0]=0;coords[1]=10800;
      PathOps.moveTo(p, t, coords);
      coords[0]=10800;coords[1]=0;
      coords[2]=21600;coords[3]=10800;
      coords[4]=10800;coords[5]=21600;
      coords[6]=0;coords[7]=10800;
      PathOps.quadrantY(p, t, coords, 8);
      p.close();
      coords[0]=ox1;coords[1]=oy1;
      coords[2]=ox2;coords[3]=oy2;
      coords[4]=g11;coords[5]=g9;
      coords[6]=g8;coords[7]=g10;
      PathOps.arc(p, t, coords, 8);
      p.close();
      coords[0]=ox1;coords[1]=oy1;
      coords[2]=ox2;coords[3]=oy2;
      // The second arc takes the first arc's end points with x and y swapped and in reverse order,
      // which mirrors it across the main diagonal.
      coords[4]=g10;coords[5]=g8;
      coords[6]=g9;coords[7]=g11;
      PathOps.arc(p, t, coords, 8);
      p.close();
    }

    p.transform(m);
    paths[0] = p;
    textRect.set((int) (sx * ix1 + l), (int) (sy * iy1 + top),
                 (int) (sx * ix2 + l), (int) (sy * iy2 + top));
  }

}
