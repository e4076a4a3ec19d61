/*
 * Draws an S-shaped connector from the box's top-left corner to its bottom-right corner as two
 * cubic segments that meet at (x0, h/2), where x0 follows the single adjustment. Both control
 * points next to that join lie on x = x0, so the tangent there is vertical and the curve has no
 * corner. The start and end angles in degrees are stored in width and height, and the box corners
 * in anchorPoint and auxPoint.
 */
package unnamed;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class CubicCurveShape extends TrigShapeGeometry
{
  private PathBuilder pathBuilder = new PathBuilder();

  @Override
  protected final void computePaths()
  {
    final int h = rect.height();
    final int w = rect.width();
    final int minsidep = Math.min(w, h);

    final int hd2 = h / 2;
    final int hd4 = h / 4;

    // x of the middle of the curve.
    final float x0 = (float) adjustments[0] * w / 100000.0F;
    final float x1 = (0.0F + x0) / 2.0F;
    final float x2 = (w + x0) / 2.0F;
    // h * 3 / 4 is integer division before the result is widened to float. With the default 50000
    // on a 200x100 box, x0 = 100, x1 = 50, x2 = 150 and y3d4 = 75.
    final float y3d4 = h * 3 / 4;
    final float yHalf = h * 1 / 2;

    // Angles in degrees (57.2958 degrees per radian).
    final float startAngle = 90.0F - atanRatio(yHalf, 5.0F * x0 / 1.0F) * 57.2958F / 1.0F;
    final float temp = 0.0F + x0 - w;
    // temp is positive only when x0 lies to the right of the box, and that changes the base angle
    // from 180 to 0.
    final float endAngle = (temp > 0.0F ? 0.0F : 180.0F)
                 + 0.0F - atanRatio(temp * 5.0F / 1.0F, yHalf) * 57.2958F / 1.0F;

    textRect.set(
      0,
      0,
      0 + w - 0, 0 + h - 0);
    textRect.offset(rect.left, rect.top);
    width = startAngle;
    anchorPoint.set(rect.left + 0, rect.top + 0);
    height = endAngle;
    auxPoint.set(rect.left + w, rect.top + h);

    pathBuilder.moveTo(0.0F, 0.0F);
    pathBuilder.cubicTo(x1, 0.0F, x0, hd4, x0, hd2);
    pathBuilder.cubicTo(x0, y3d4, x2, h, w, h);

    paths[0] = pathBuilder.build();
    paths[0].offset(rect.left, rect.top);
    stroked[0] = true;
    pathModes[0] = -1;
  }

  @Override
  protected final boolean usesAnchor()
  {
    return true;
  }

  @Override
  public final int getAdjustmentCount()
  {
    return 1;
  }

  @Override
  protected final int getDefaultAdjust(final int adjustIndex)
  {
    switch (adjustIndex)
    {
      case 0:
        return 50000;
      default:
        throw new IndexOutOfBoundsException(Integer.toString(adjustIndex));
    }
  }

  @Override
  public final int getPathCount()
  {
    return 1;
  }
}
