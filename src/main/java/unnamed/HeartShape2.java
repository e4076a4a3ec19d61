/*
 * Builds a single closed, stroked outline from two mirrored cubic Bézier curves inside the
 * inherited rect, and sets textRect to an inner box. Both the outline and textRect are computed
 * from the origin and then shifted by rect.left and rect.top. The shape takes no adjustments, so
 * getDefaultAdjust rejects every index.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class HeartShape2 extends TrigShapeGeometry
{

  private PathBuilder pathBuilder = new PathBuilder();

  @Override
  public final int getAdjustmentCount() {
    return 0;
  }

  @Override
  protected final int getDefaultAdjust(int i) {
    throw new IndexOutOfBoundsException(Integer.toString(i));
  }

  @Override
  protected final void computePaths() {
    int h = rect.height();
    int w = rect.width();
    int s = Math.min(w, h);

    // Example with w=96 and h=90: cX=48, y3=22, dxRight=98, dxLeft=20 and dyTop=-30, so the first
    // curve runs from (48,22) through controls (68,-30) and (146,22) to (48,90), and the text box
    // is (16,22,80,60).
    int dyPlus = h / 3;
    int y3 = h / 4;
    int cX = w / 2;
    int yBottom = h;
    // integer divisions, converted to float afterwards
    float dxRight = 49 * w / 48;
    float dxLeft = 10 * w / 48;
    float dyTop = 0 - dyPlus;
    float dx3 = 1 * w / 6;
    float dx4 = 5 * w / 6;
    float dy2 = 2 * h / 3;

    textRect.set((int) dx3, y3, (int) dx4, (int) dy2);

    textRect.offset(rect.left, rect.top);

    pathBuilder.moveTo(cX, y3);
    pathBuilder.cubicTo(cX + dxLeft - 0, dyTop, cX + dxRight - 0, y3, cX, yBottom);
    // Mirrors the first curve about x = cX and ends at the start point, so close() adds no visible
    // edge.
    pathBuilder.cubicTo(cX + 0 - dxRight, y3, cX + 0 - dxLeft, dyTop, cX, y3);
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
