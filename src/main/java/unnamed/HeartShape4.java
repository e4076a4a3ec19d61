/*
 * Builds one closed 12-vertex plus-shaped outline whose arms are 21600 - 2*adjustments[0] wide,
 * scaled by one factor on both axes. Every grid coordinate goes through stretchCoordinate against
 * the grid width w or height h before the matrix scales it. textRect gets the same mapping,
 * applied by hand, to the full grid box.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class HeartShape4 extends AngleShapeGeometry {

  @Override
  public int getAdjustmentCount() {
    return 1;
  }

  @Override
  protected int getDefaultAdjust(int index) {
    switch (index) {
      case 0: return  5400;
    }
    throw new IndexOutOfBoundsException(Integer.toString(index));
  }

  @Override
  public int getPathCount() {
    return 1;
  }

  @Override
  protected boolean allowsHalfTurn() {
    return true;
  }

  @Override
  protected void computePaths() {
    PointF t = new PointF();
    float[] coords = new float[22];
    Matrix m = new Matrix();
    // uniform scale: the smaller of both axis factors is used for x and y
    float scale = Math.min(rect.width() / 21600.0F, rect.height() / 21600.0F);
    // w and h are rect's size in grid units. For a 432 by 216 pixel rect, scale is min(0.02, 0.01)
    // = 0.01, so w = 43200 and h = 21600, and the longer axis gets more than 21600 units.
    float w = rect.width() / scale;
    float h = rect.height() / scale;
    float l = rect.left;
    float top = rect.top;

    m.preScale(scale, scale);
    m.postTranslate(l, top);

    float dx1 = adjustments[0];
    // With the default 5400, g0 is 16200, so each arm spans 5400 to 16200 across its width.
    float g0 = 21600-dx1;
    float ix1 = 0;
    float iy1 = 0;
    float ix2 = 21600;
    float iy2 = 21600;
    
    Path p;

    {
      p = new Path();
      t.set(0, 0);
      stroked[0] = true;
      // Coordinates are mapped with stretchCoordinate against w or h so the shape follows the uniform
      // scale on a non square rect.
      coords[0]=stretchCoordinate(dx1,w);coords[1]=stretchCoordinate(0,h);
      PathOps.moveTo(p, t, coords);
      coords[0]=stretchCoordinate(dx1,w);coords[1]=stretchCoordinate(dx1,h);
      coords[2]=stretchCoordinate(0,w);coords[3]=stretchCoordinate(dx1,h);
      coords[4]=stretchCoordinate(0,w);coords[5]=stretchCoordinate(g0,h);
      coords[6]=stretchCoordinate(dx1,w);coords[7]=stretchCoordinate(g0,h);
      coords[8]=stretchCoordinate(dx1,w);coords[9]=stretchCoordinate(21600,h);
      coords[10]=stretchCoordinate(g0,w);coords[11]=stretchCoordinate(21600,h);
      coords[12]=stretchCoordinate(g0,w);coords[13]=stretchCoordinate(g0,h);
      coords[14]=stretchCoordinate(21600,w);coords[15]=stretchCoordinate(g0,h);
      coords[16]=stretchCoordinate(21600,w);coords[17]=stretchCoordinate(dx1,h);
      coords[18]=stretchCoordinate(g0,w);coords[19]=stretchCoordinate(dx1,h);
      coords[20]=stretchCoordinate(g0,w);coords[21]=stretchCoordinate(0,h);
      PathOps.lineTo(p, t, coords, 22);
      p.close();
    }

    p.transform(m);
    paths[0] = p;
    // m does not transform textRect, so each corner is multiplied by scale and offset by l or top
    // here, then truncated by the int cast.
    textRect.set((int) (stretchCoordinate(ix1,w) * scale + l), (int) (stretchCoordinate(iy1,h) * scale + top),
                 (int) (stretchCoordinate(ix2,w) * scale + l), (int) (scale * stretchCoordinate(iy2,h) + top));
  }

}
