/*
 * Builds one closed 24-vertex outline on a 21600 by 21600 grid from three adjustments. The outline
 * has a point at the middle of each grid edge, and each point is flanked by barbs that join an
 * inner cross. computePaths scales it onto rect with a matrix and fills paths[0]. textRect comes
 * from the derived value dx6 and from dy1.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ChevronShape3 extends AngleShapeGeometry {

  @Override
  public int getAdjustmentCount() {
    return 3;
  }

  @Override
  protected int getDefaultAdjust(int index) {
    switch (index) {
      case 0: return  6480;
      case 1: return  8640;
      case 2: return  4320;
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
    float[] coords = new float[46];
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
    float dx2 = adjustments[2];
    float dx3 = 21600-dx1;
    float dx4 = 21600-dy1;
    float dy2 = 21600-dx2;
    // dx6 sets the text box's left edge. With the defaults it is (8640-10800)*4320/(6480-10800) =
    // -9331200/-4320 = 2160, so g0 is 19440.
    float dx6 = (0+dy1-10800)*dx2/(0+dx1-10800);
    float g0 = 21600-dx6;
    float ix1 = dx6;
    float iy1 = dy1;
    float ix2 = g0;
    float iy2 = dx4;
    
    Path p;

    {
      p = new Path();
      t.set(0, 0);
      stroked[0] = true;
      // The outline starts at the top point (10800, 0) and visits the left (0, 10800), bottom
      // (10800, 21600) and right (21600, 10800) points in that order. Each side reuses the same dx
      // and dy pattern, with the values mirrored as 21600 - v.
      coords[0]=10800;coords[1]=0;
      PathOps.moveTo(p, t, coords);
      coords[0]=dx1;coords[1]=dx2;
      coords[2]=dy1;coords[3]=dx2;
      coords[4]=dy1;coords[5]=dy1;
      coords[6]=dx2;coords[7]=dy1;
      coords[8]=dx2;coords[9]=dx1;
      coords[10]=0;coords[11]=10800;
      coords[12]=dx2;coords[13]=dx3;
      coords[14]=dx2;coords[15]=dx4;
      coords[16]=dy1;coords[17]=dx4;
      coords[18]=dy1;coords[19]=dy2;
      coords[20]=dx1;coords[21]=dy2;
      coords[22]=10800;coords[23]=21600;
      coords[24]=dx3;coords[25]=dy2;
      coords[26]=dx4;coords[27]=dy2;
      coords[28]=dx4;coords[29]=dx4;
      coords[30]=dy2;coords[31]=dx4;
      coords[32]=dy2;coords[33]=dx3;
      coords[34]=21600;coords[35]=10800;
      coords[36]=dy2;coords[37]=dx1;
      coords[38]=dy2;coords[39]=dy1;
      coords[40]=dx4;coords[41]=dy1;
      coords[42]=dx4;coords[43]=dx2;
      coords[44]=dx3;coords[45]=dx2;
      // The 23 pairs after the start point are the 46 floats passed here. close() joins (dx3, dx2)
      // back to the top point.
      PathOps.lineTo(p, t, coords, 46);
      p.close();
    }

    p.transform(m);
    paths[0] = p;
    // With the defaults the text box runs from grid (2160, 8640) to (19440, 12960), and the int
    // cast truncates each scaled corner.
    textRect.set((int) (sx * ix1 + l), (int) (sy * iy1 + top),
                 (int) (sx * ix2 + l), (int) (sy * iy2 + top));
  }

}
