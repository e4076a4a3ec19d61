/*
 * Builds one closed 32-vertex outline on a 21600 grid. It is a central square from adjustments[0]
 * to 21600 minus that value, with an arrow out of each side whose tip touches the middle of a grid
 * edge. The other adjustments set where the head base begins, how far it sits from the edge and
 * where the shaft begins. computePaths scales the outline onto rect and sets textRect to the
 * central square.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class CrossArrowShape2 extends AngleShapeGeometry {

  @Override
  public int getAdjustmentCount() {
    return 4;
  }

  @Override
  protected int getDefaultAdjust(int index) {
    switch (index) {
      case 0: return  5400;
      case 1: return  8100;
      case 2: return  2700;
      case 3: return  9450;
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
    float[] coords = new float[62];
    Matrix m = new Matrix();
    // shape coordinates use a 21600 x 21600 grid that is scaled onto rect
    float sx = 1.0F * rect.width() / 21600;
    float sy = 1.0F * rect.height() / 21600;
    float l = rect.left;
    float top = rect.top;

    m.preScale(sx, sy);
    m.postTranslate(l, top);

    float dx1 = adjustments[0];
    float dx2 = adjustments[1];
    float dx3 = adjustments[2];
    float dy1 = adjustments[3];
    float dx4 = 21600-dx2;
    float dx5 = 21600-dy1;
    float dx7 = 21600-dx1;
    float dx6 = 21600-dx3;
    float ix1 = dx1;
    float iy1 = dx1;
    float ix2 = dx7;
    float iy2 = dx7;
    
    Path p;

    {
      p = new Path();
      t.set(0, 0);
      stroked[0] = true;
      coords[0]=dx1;coords[1]=dx1;
      PathOps.moveTo(p, t, coords);
      // The top arm with the defaults: the shaft spans x 9450 to 12150 and rises from y 5400 to
      // 2700. The head base spans x 8100 to 13500 at y 2700, and the head meets at the tip (10800,
      // 0).
      coords[0]=dy1;coords[1]=dx1;
      coords[2]=dy1;coords[3]=dx3;
      coords[4]=dx2;coords[5]=dx3;
      coords[6]=10800;coords[7]=0;
      coords[8]=dx4;coords[9]=dx3;
      coords[10]=dx5;coords[11]=dx3;
      coords[12]=dx5;coords[13]=dx1;
      coords[14]=dx7;coords[15]=dx1;
      coords[16]=dx7;coords[17]=dy1;
      coords[18]=dx6;coords[19]=dy1;
      coords[20]=dx6;coords[21]=dx2;
      coords[22]=21600;coords[23]=10800;
      coords[24]=dx6;coords[25]=dx4;
      coords[26]=dx6;coords[27]=dx5;
      coords[28]=dx7;coords[29]=dx5;
      coords[30]=dx7;coords[31]=dx7;
      coords[32]=dx5;coords[33]=dx7;
      coords[34]=dx5;coords[35]=dx6;
      coords[36]=dx4;coords[37]=dx6;
      coords[38]=10800;coords[39]=21600;
      coords[40]=dx2;coords[41]=dx6;
      coords[42]=dy1;coords[43]=dx6;
      coords[44]=dy1;coords[45]=dx7;
      coords[46]=dx1;coords[47]=dx7;
      coords[48]=dx1;coords[49]=dx5;
      coords[50]=dx3;coords[51]=dx5;
      coords[52]=dx3;coords[53]=dx4;
      coords[54]=0;coords[55]=10800;
      coords[56]=dx3;coords[57]=dx2;
      coords[58]=dx3;coords[59]=dy1;
      coords[60]=dx1;coords[61]=dy1;
      // The 31 points after the start make the 62 floats. The right, bottom and left arms repeat
      // the top arm's pattern turned by successive quarter turns.
      PathOps.lineTo(p, t, coords, 62);
      p.close();
    }

    p.transform(m);
    paths[0] = p;
    textRect.set((int) (sx * ix1 + l), (int) (sy * iy1 + top),
                 (int) (sx * ix2 + l), (int) (sy * iy2 + top));
  }

}
