package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Unlike the stretched shapes, this one scales uniformly, so w and h are the rect size in grid
 * units and can exceed 21600 on the longer axis.
 */
public final class RingShape2 extends AngleShapeGeometry {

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
    return true;
  }

  @Override
  protected void computePaths() {
    PointF t = new PointF();
    float[] coords = new float[2];
    Matrix m = new Matrix();
    // uniform scale: the smaller of both axis factors is used for x and y
    float scale = Math.min(rect.width() / 21600.0F, rect.height() / 21600.0F);
    float w = rect.width() / scale;
    float h = rect.height() / scale;
    float l = rect.left;
    float top = rect.top;

    m.preScale(scale, scale);
    m.postTranslate(l, top);

    float dx1 = adjustments[0];
    float g0 = 21600-dx1;
    float ix1 = 1800;
    float iy1 = 1350;
    float ix2 = 19800;
    float iy2 = 20250;
    
    Path p;

    {
      p = new Path();
      t.set(0, 0);
      stroked[0] = true;
      // Every coordinate goes through stretchCoordinate with the axis length, so points are mapped against
      // w or h, not a fixed 21600.
      coords[0]=stretchCoordinate(dx1,w);coords[1]=stretchCoordinate(0,h);
      PathOps.moveTo(p, t, coords);
      coords[0]=stretchCoordinate(0,w);coords[1]=stretchCoordinate(dx1,h);
      // The curve calls pass only two values each, so the single coords point is the only data
      // given to the curve helpers.
      PathOps.quadrantX(p, t, coords, 2);
      coords[0]=stretchCoordinate(0,w);coords[1]=stretchCoordinate(g0,h);
      PathOps.lineTo(p, t, coords, 2);
      coords[0]=stretchCoordinate(dx1,w);coords[1]=stretchCoordinate(21600,h);
      PathOps.quadrantY(p, t, coords, 2);
      coords[0]=stretchCoordinate(g0,w);coords[1]=stretchCoordinate(21600,h);
      PathOps.lineTo(p, t, coords, 2);
      coords[0]=stretchCoordinate(21600,w);coords[1]=stretchCoordinate(g0,h);
      PathOps.quadrantX(p, t, coords, 2);
      coords[0]=stretchCoordinate(21600,w);coords[1]=stretchCoordinate(dx1,h);
      PathOps.lineTo(p, t, coords, 2);
      coords[0]=stretchCoordinate(g0,w);coords[1]=stretchCoordinate(0,h);
      PathOps.quadrantY(p, t, coords, 2);
      p.close();
    }

    p.transform(m);
    paths[0] = p;
    // The text box corners go through the same stretchCoordinate mapping as the path and are then scaled
    // by hand, because textRect is not transformed by m.
    textRect.set((int) (stretchCoordinate(ix1,w) * scale + l), (int) (stretchCoordinate(iy1,h) * scale + top),
                 (int) (stretchCoordinate(ix2,w) * scale + l), (int) (scale * stretchCoordinate(iy2,h) + top));
  }

}
