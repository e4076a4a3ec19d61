/*
 * Builds one closed, stroked outline with a point at the middle of the left edge, a narrower
 * shaft, and a full-height block from x3 to the right edge, with text confined to that block. The
 * four adjustments are read crosswise. Adjustment 1 sizes the point's height, adjustment 0 the
 * shaft, adjustment 2 the point's depth and adjustment 3 the block's width.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class StripedRightArrowShape extends TrigShapeGeometry
{

  private PathBuilder pathBuilder = new PathBuilder();

  @Override
  public final int getAdjustmentCount() {
    return 4;
  }

  @Override
  protected final int getDefaultAdjust(int i) {
    switch (i) {
      case 0:
      case 1:
      case 2:
        return 25000;
      case 3:
        return 64977;
    }
    throw new IndexOutOfBoundsException(Integer.toString(i));
  }

  @Override
  protected final void computePaths() {
    final int h = rect.height();
    final int w = rect.width();
    final int s = Math.min(w, h);
    final int hd2 = h / 2;

    final float adj1 = adjustments[0];
    final float adj2 = adjustments[1];
    final float adj3 = adjustments[2];
    final float adj4 = adjustments[3];
    final float adj1NoClamp = adj2;
    // Each bound depends on the previous result. xh is capped at twice y4, so the shaft's
    // half-height dy1 never exceeds the point's half-height dyy4, and maxAdj4 keeps x3 at or to
    // the right of x6.
    final float maxAdj2 = s == 0 ? 50000 : 50000 * h / s;
    final float y4 = clamp(0, adj1NoClamp, maxAdj2);
    final float adj2NoClamp = adj1;
    final float maxAdj1 = 2 * y4 / 1;
    final float xh = clamp(0, adj2NoClamp, maxAdj1);
    final float adj3NoClamp = adj3;
    final float maxAdj3 = s == 0 ? 100000 : 100000 * w / s;
    final float w4 = clamp(0, adj3NoClamp, maxAdj3);
    final float adj4NoClamp = adj4;
    final float maxAdj4 = 100000 - s * w4 / w;
    final float w6 = clamp(0, adj4NoClamp, maxAdj4);

    // Example with w=200, h=100 and the defaults: dyy4=25, y1=37.5, y6=62.5, y7=75 and x6=25. dx3
    // is about 129.95 and x3 about 70.05, so the text box is (70,0,200,100).
    final float dyy4 = y4 * s / 100000.0f;
    final float dy1 = xh * s / 200000.0f;
    final float y1 = hd2 + 0 - dy1;
    final float dy3 = xh * s / 200000.0f;
    final float y6 = hd2 + dy3 - 0;
    final float dy6 = y4 * s / 100000.0f;
    final float y7 = hd2 + dy6 - 0;
    final float dx6 = s * w4 / 100000.0f;
    final float x6 = dx6;
    final float dx3 = w * w6 / 100000.0f;
    final float x3 = w + 0 - dx3;

    textRect.set((int) x3, 0, w, h);
    textRect.offset(rect.left, rect.top);
    pathBuilder.moveTo(0, hd2);
    pathBuilder.lineTo(x6, hd2 + 0 - dyy4);
    pathBuilder.lineTo(x6, y1);
    pathBuilder.lineTo(x3, y1);
    pathBuilder.lineTo(x3, 0);
    pathBuilder.lineTo(w, 0);
    pathBuilder.lineTo(w, h);
    pathBuilder.lineTo(x3, h);
    pathBuilder.lineTo(x3, y6);
    pathBuilder.lineTo(x6, y6);
    pathBuilder.lineTo(x6, y7);
    pathBuilder.close();

    final Path path = pathBuilder.build();
    path.offset(rect.left, rect.top);

    paths[0] = path;
    stroked[0] = true;
    pathModes[0] = Path.Direction.CW.ordinal();
  }

  @Override
  protected final boolean usesAnchor() {
    return false;
  }

  @Override
  public final int getPathCount() {
    return 1;
  }

}
